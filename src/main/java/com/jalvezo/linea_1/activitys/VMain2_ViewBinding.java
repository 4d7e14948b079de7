/*
 * Finds VMain2's views in the given source, stores nine of them on the target, and attaches
 * debounced click listeners that call its handlers. The menu, the event banner and six views that
 * have only handlers get listeners. Each clicked view is also kept in a field of this object so
 * unbind can remove its listener. unbind clears the target's fields first, then the listeners and
 * the views held here.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VMain2_ViewBinding<T extends VMain2> extends _activity_ViewBinding<T> {
  private View view7f0900ad;

  private View view7f090062;

  private View view7f090046;

  private View view7f0900ab;

  private View view7f0900ae;

  private View view7f0900a8;

  private View view7f0900ac;

  private View view7f09004f;

  public VMain2_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // The menu is stored as a plain View and also gets a click listener that passes the clicked
    // view to __menu.
    view = finder.findRequiredView(source, R.id.menu, "field '_menu' and method '__menu'");
    target._menu = view;
    view7f0900ad = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another one, so a double
    // tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__menu(p0);
      }
    });
    // A lookup throws if an id is missing from the layout; the AsType and castView forms also
    // throw on a view of the wrong class, with the quoted description in the error.
    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    target._card_guest = finder.findRequiredView(source, R.id.card_guest, "field '_card_guest'");
    target._card_cont = finder.findRequiredView(source, R.id.card_cont, "field '_card_cont'");
    target._card_number = finder.findRequiredViewAsType(source, R.id.card_number, "field '_card_number'", TextView.class);
    target._card_amount_title = finder.findRequiredViewAsType(source, R.id.card_amount_title, "field '_card_amount_title'", TextView.class);
    target._card_amount = finder.findRequiredViewAsType(source, R.id.card_amount, "field '_card_amount'", TextView.class);
    view = finder.findRequiredView(source, R.id.event, "field '_event' and method '__events'");
    target._event = finder.castView(view, R.id.event, "field '_event'", TextView.class);
    // Kept so unbind can remove the banner's listener; the banner and the events view both call
    // __events.
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__events();
      }
    });
    target._event_loading = finder.findRequiredView(source, R.id.event_loading, "field '_event_loading'");
    // Views bound only to a method are found, kept here and given a listener, but never stored on
    // the target.
    view = finder.findRequiredView(source, R.id.center, "method '__center'");
    view7f090046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__center();
      }
    });
    view = finder.findRequiredView(source, R.id.articles, "method '__articles'");
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__articles();
      }
    });
    view = finder.findRequiredView(source, R.id.events, "method '__events'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__events();
      }
    });
    view = finder.findRequiredView(source, R.id.web, "method '__web'");
    view7f0900ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__web();
      }
    });
    view = finder.findRequiredView(source, R.id.schedules, "method '__schedules'");
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__schedules();
      }
    });
    view = finder.findRequiredView(source, R.id.guide, "method '__guide'");
    view7f0900ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__guide();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), and the clearing below goes through
    // that local.
    T target = this.target;

    super.unbind();

    target._menu = null;
    target._box = null;
    target._card_guest = null;
    target._card_cont = null;
    target._card_number = null;
    target._card_amount_title = null;
    target._card_amount = null;
    target._event = null;
    target._event_loading = null;

    // Each held view's listener is removed before the reference is dropped, so the views stop
    // referring to the target.
    view7f0900ad.setOnClickListener(null);
    view7f0900ad = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090046.setOnClickListener(null);
    view7f090046 = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
    view7f0900ab.setOnClickListener(null);
    view7f0900ab = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f0900ac.setOnClickListener(null);
    view7f0900ac = null;
  }
}
