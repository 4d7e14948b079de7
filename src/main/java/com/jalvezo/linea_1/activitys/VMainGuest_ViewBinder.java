/*
 * Butter Knife binder for VMainGuest: bind only creates a VMainGuest_ViewBinding, which wires up
 * the target's views and clicks.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class VMainGuest_ViewBinder implements ViewBinder<VMainGuest> {
  @Override public Unbinder bind(Finder finder, VMainGuest target, Object source) {
    return new VMainGuest_ViewBinding<>(target, finder, source);
  }
}
