/*
 * Butter Knife binder for VMain: bind only returns a new VMain_ViewBinding that wires up the
 * target's views.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class VMain_ViewBinder implements ViewBinder<VMain> {
  @Override public Unbinder bind(Finder finder, VMain target, Object source) {
    return new VMain_ViewBinding<>(target, finder, source);
  }
}
