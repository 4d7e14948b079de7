/*
 * Creates the VCards_ViewBinding that looks up the VCards views and wires their clicks, and
 * returns it as the Unbinder.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VCards_ViewBinder implements ViewBinder<VCards> {
  @Override public Unbinder bind(Finder finder, VCards target, Object source) {
    return new VCards_ViewBinding<>(target, finder, source);
  }
}
