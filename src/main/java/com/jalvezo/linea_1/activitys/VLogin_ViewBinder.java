/*
 * Builds the VLogin_ViewBinding that finds VLogin's views and attaches its listeners, and returns
 * it as the Unbinder that releases them later.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VLogin_ViewBinder implements ViewBinder<VLogin> {
  @Override public Unbinder bind(Finder finder, VLogin target, Object source) {
    return new VLogin_ViewBinding<>(target, finder, source);
  }
}
