/*
 * Builds the VMain2_ViewBinding that finds VMain2's views and attaches its click listeners, and
 * returns it as the Unbinder that releases them.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VMain2_ViewBinder implements ViewBinder<VMain2> {
  @Override public Unbinder bind(Finder finder, VMain2 target, Object source) {
    return new VMain2_ViewBinding<>(target, finder, source);
  }
}
