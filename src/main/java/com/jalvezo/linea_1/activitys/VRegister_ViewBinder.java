/*
 * Gives ButterKnife a VRegister_ViewBinding built from the finder, the target activity and the
 * source for each bind.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VRegister_ViewBinder implements ViewBinder<VRegister> {
  @Override public Unbinder bind(Finder finder, VRegister target, Object source) {
    return new VRegister_ViewBinding<>(target, finder, source);
  }
}
