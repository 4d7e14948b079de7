/*
 * Creates the VEvents_ViewBinding that looks up the VEvents views and wires their clicks, and
 * returns it as the Unbinder.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VEvents_ViewBinder implements ViewBinder<VEvents> {
  @Override public Unbinder bind(Finder finder, VEvents target, Object source) {
    return new VEvents_ViewBinding<>(target, finder, source);
  }
}
