/*
 * Links VRating's box, star bar and comment field to views in its layout, and routes debounced
 * clicks on the send view to __send. The parent binding runs first. unbind clears the three fields
 * on the target and removes the send listener.
 */
package com.jalvezo.linea_1.activitys;

import acs.Field;
import acs.utils.AcsBox;

import android.view.View;
import android.widget.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

@SuppressWarnings({"WeakerAccess", "unchecked", "Convert2Lambda"})
public class VRating_ViewBinding<T extends VRating> extends _activity_ViewBinding<T> {
  private View sendView;

  public VRating_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target._box = finder.findRequiredViewAsType(source, R.id.box, "field '_box'", AcsBox.class);
    target._stars = finder.findRequiredViewAsType(source, R.id.stars, "field '_stars'", RatingBar.class);
    target._comment = finder.findRequiredViewAsType(source, R.id.comment, "field '_comment'", Field.class);
    View view;
    view = finder.findRequiredView(source, R.id.send, "method '__send'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__send();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target._box = null;
    target._stars = null;
    target._comment = null;

    // The send view is kept only so that its listener can be removed here.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
