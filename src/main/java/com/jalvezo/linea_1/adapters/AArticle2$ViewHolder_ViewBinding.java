/*
 * Fills AArticle2.ViewHolder's _pic from the pic view and routes clicks on the cont view to the
 * holder's __cont. It keeps the cont view so unbind can detach its listener. unbind clears the
 * field, the listener and the target, and a second unbind throws IllegalStateException.
 */
package com.jalvezo.linea_1.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class AArticle2$ViewHolder_ViewBinding<T extends AArticle2.ViewHolder> implements Unbinder {
  protected T target;

  private View view2131296374;

  public AArticle2$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent, so the r_article2
    // layout must contain both pic and cont.
    target._pic = finder.findRequiredViewAsType(source, R.id.pic, "field '_pic'", ImageView.class);
    view = finder.findRequiredView(source, R.id.cont, "method '__cont'");
    view2131296374 = view;
    // The debouncing listener filters repeated taps, so a quick double tap does not run __cont
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.__cont();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target._pic = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    this.target = null;
  }
}
