/*
 * Binds VEvents to its layout. The menu, box, list, empty and back views are required and looked
 * up by id, and every one of them except back is stored in the activity's fields. Menu and back
 * get debounced click handlers that call __menu and __back. unbind lets the superclass finish
 * first, then nulls the four fields and removes both listeners.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VEvents_ViewBinding<T extends VEvents> extends _activity_ViewBinding<T> {
  private View menuView;

  private View backView;

  @UiThread
  public VEvents_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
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
    // _empty is taken as a plain View with no type cast, which is enough because showData only
    // toggles its visibility.
    target._empty = finder.findRequiredView(source, R.id.empty, "field '_empty'");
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
    target._empty = null;

    menuView.setOnClickListener(null);
    menuView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
