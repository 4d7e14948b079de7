/*
 * Creates the VArticles_ViewBinding that looks up the VArticles views and wires their clicks, and
 * returns it as the Unbinder.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VArticles_ViewBinder implements ViewBinder<VArticles> {
  @Override public Unbinder bind(Finder finder, VArticles target, Object source) {
    return new VArticles_ViewBinding<>(target, finder, source);
  }
}
