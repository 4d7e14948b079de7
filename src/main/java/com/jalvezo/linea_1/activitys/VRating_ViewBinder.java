/*
 * Butter Knife binder for VRating: bind only creates a VRating_ViewBinding that wires up the
 * screen's views and its send click.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class VRating_ViewBinder implements ViewBinder<VRating> {
  @Override public Unbinder bind(Finder finder, VRating target, Object source) {
    return new VRating_ViewBinding<>(target, finder, source);
  }
}
