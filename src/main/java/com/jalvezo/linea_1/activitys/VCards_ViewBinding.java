/*
 * Binds VCards to its layout. The box and list views are required and stored in the activity's
 * fields. The back and menu views are kept only here, where they carry debounced click handlers
 * that call __back and __menu. unbind runs the superclass unbinding first, then nulls the two
 * fields and detaches both listeners.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VCards_ViewBinding<T extends VCards> extends _activity_ViewBinding<T> {
  private View backView;

  private View menuView;

  @UiThread
  public VCards_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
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
    view = finder.findRequiredView(source, R.id.menu, "method '__menu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded as the anchor for the menu.
        target.__menu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target._box = null;
    target._list = null;

    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
