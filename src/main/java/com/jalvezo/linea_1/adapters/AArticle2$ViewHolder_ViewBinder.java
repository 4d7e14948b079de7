/*
 * Links AArticle2.ViewHolder to ButterKnife. bind creates the AArticle2$ViewHolder_ViewBinding
 * that fills the holder's views and returns it as the Unbinder that later releases them.
 */
package com.jalvezo.linea_1.adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AArticle2$ViewHolder_ViewBinder
    implements ViewBinder<AArticle2.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final AArticle2.ViewHolder target, Object source) {
    return new AArticle2$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
