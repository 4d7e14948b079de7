/*
 * Links VMainGuest's annotated fields to views in its layout, and attaches debounced click
 * listeners that call its __events, __register and __schedules methods. The constructor runs the
 * parent binding first. Each lookup is a required one, meant to fail if the id is missing or has
 * the wrong type. unbind reverses the work: it clears the target's view fields and detaches the
 * three listeners. The views behind those listeners are kept in private fields only so they can be
 * cleared.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

@SuppressWarnings({"WeakerAccess", "unchecked", "Convert2Lambda"})
public class VMainGuest_ViewBinding<T extends VMainGuest> extends _activity_ViewBinding<T> {
  private View eventsView;

  private View registerView;

  private View schedulesView;

  public VMainGuest_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    View view;
    // The events view is both a field and a click target, so it is found once, then cast for the
    // field and reused for the listener.
    view = finder.findRequiredView(source, R.id.events, "field '_events' and method '__events'");
    target._events = finder.castView(view, R.id.events, "field '_events'", ImageView.class);
    eventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__events();
      }
    });
    target._pb_events = finder.findRequiredViewAsType(source, R.id.pb_events, "field '_pb_events'", ProgressBar.class);
    target._articles_pager = finder.findRequiredViewAsType(source, R.id.articles_pager, "field '_articles_pager'", ViewPager.class);
    target._articles_prev = finder.findRequiredViewAsType(source, R.id.articles_prev, "field '_articles_prev'", ImageView.class);
    target._articles_next = finder.findRequiredViewAsType(source, R.id.articles_next, "field '_articles_next'", ImageView.class);
    view = finder.findRequiredView(source, R.id.register, "method '__register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__register();
      }
    });
    view = finder.findRequiredView(source, R.id.schedules, "method '__schedules'");
    schedulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__schedules();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The parent unbind runs first, then this class clears its own fields on the target it saved
    // beforehand.
    super.unbind();

    target._box = null;
    target._events = null;
    target._pb_events = null;
    target._articles_pager = null;
    target._articles_prev = null;
    target._articles_next = null;

    eventsView.setOnClickListener(null);
    eventsView = null;

    registerView.setOnClickListener(null);
    registerView = null;

    schedulesView.setOnClickListener(null);
    schedulesView = null;
  }
}
