/*
 * Fills ACard2.ViewHolder's _type, _number, _amount_title, _amount_cont and _amount from the row
 * view. Taps on cont are routed to __cont, and the cont view is kept so unbind can remove that
 * listener. unbind nulls every bound field and the target, and a second call throws
 * IllegalStateException.
 */
package com.jalvezo.linea_1.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class ACard2$ViewHolder_ViewBinding<T extends ACard2.ViewHolder> implements Unbinder {
  protected T target;

  private View view2131296374;

  public ACard2$ViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if r_card2 lacks the id. The AsType variants also require a TextView,
    // while amount_cont may be any View.
    target._type = finder.findRequiredViewAsType(source, R.id.type, "field '_type'", TextView.class);
    target._number = finder.findRequiredViewAsType(source, R.id.number, "field '_number'", TextView.class);
    target._amount_title = finder.findRequiredViewAsType(source, R.id.amount_title, "field '_amount_title'", TextView.class);
    target._amount_cont = finder.findRequiredView(source, R.id.amount_cont, "field '_amount_cont'");
    target._amount = finder.findRequiredViewAsType(source, R.id.amount, "field '_amount'", TextView.class);
    view = finder.findRequiredView(source, R.id.cont, "method '__cont'");
    view2131296374 = view;
    // The debouncing listener lets a quick repeated tap reach __cont only once.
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

    target._type = null;
    target._number = null;
    target._amount_title = null;
    target._amount_cont = null;
    target._amount = null;

    view2131296374.setOnClickListener(null);
    view2131296374 = null;

    this.target = null;
  }
}
