/*
 * Links ACard2.ViewHolder to ButterKnife. bind returns an ACard2$ViewHolder_ViewBinding whose
 * unbind later releases the holder's bound views.
 */
package com.jalvezo.linea_1.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ACard2$ViewHolder_ViewBinder
    implements ViewBinder<ACard2.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final ACard2.ViewHolder target, Object source) {
    return new ACard2$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
