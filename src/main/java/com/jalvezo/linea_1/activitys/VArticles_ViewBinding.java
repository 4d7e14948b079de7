/*
 * Binds VArticles to its layout. The constructor looks up the required menu, box, list and back
 * views by id, stores them in the activity's fields, and sends debounced clicks on menu and back
 * to __menu and __back. A missing required view makes the lookup fail with the given description.
 * unbind nulls those fields and removes both click listeners once the superclass unbinding has
 * run.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VArticles_ViewBinding<T extends VArticles> extends _activity_ViewBinding<T> {
  private View menuView;

  private View backView;

  @UiThread
  public VArticles_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    // One lookup serves two purposes: the menu view is kept in _menu and also gets the click
    // handler.
    view = finder.findRequiredView(source, R.id.menu, "field '_menu' and method '__menu'");
    target._menu = view;
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__menu();
      }
    });
    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    target._list = finder.findRequiredViewAsType(source, R.id.list, "field '_list'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.back, "method '__back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target._menu = null;
    target._box = null;
    target._list = null;

    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
