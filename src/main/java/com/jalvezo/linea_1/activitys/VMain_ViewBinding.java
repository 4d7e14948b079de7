/*
 * Links VMain's annotated fields to views in its layout: the box, the events bell and its progress
 * bar, a card pager with its empty view and number text, and the article pager with its arrows. It
 * also attaches debounced click listeners that call __events, __menu and __schedules. The parent
 * binding runs first, and every lookup is required. unbind clears each view field on the target
 * and detaches the three listeners, whose views are held in private fields only for that step.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

@SuppressWarnings({"WeakerAccess", "unchecked", "Convert2Lambda"})
public class VMain_ViewBinding<T extends VMain> extends _activity_ViewBinding<T> {
  private View eventsView;

  private View menuView;

  private View schedulesView;

  public VMain_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    View view;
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
    target._cards_pager = finder.findRequiredViewAsType(source, R.id.cards_pager, "field '_cards_pager'", ViewPager.class);
    // This lookup has no type argument, so _cards_empty is bound as a plain View.
    target._cards_empty = finder.findRequiredView(source, R.id.cards_empty, "field '_cards_empty'");
    target._card_number = finder.findRequiredViewAsType(source, R.id.card_number, "field '_card_number'", TextView.class);
    target._articles_pager = finder.findRequiredViewAsType(source, R.id.articles_pager, "field '_articles_pager'", ViewPager.class);
    target._articles_prev = finder.findRequiredViewAsType(source, R.id.articles_prev, "field '_articles_prev'", ImageView.class);
    target._articles_next = finder.findRequiredViewAsType(source, R.id.articles_next, "field '_articles_next'", ImageView.class);
    // The menu view has no field of its own; it is bound only for its click.
    view = finder.findRequiredView(source, R.id.menu, "method '__menu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, __menu receives the clicked view.
        target.__menu(p0);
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

    super.unbind();

    target._box = null;
    target._events = null;
    target._pb_events = null;
    target._cards_pager = null;
    target._cards_empty = null;
    target._card_number = null;
    target._articles_pager = null;
    target._articles_prev = null;
    target._articles_next = null;

    // Detaching each listener before dropping its reference means the removed views no longer call
    // back into the target.
    eventsView.setOnClickListener(null);
    eventsView = null;

    menuView.setOnClickListener(null);
    menuView = null;

    schedulesView.setOnClickListener(null);
    schedulesView = null;
  }
}
