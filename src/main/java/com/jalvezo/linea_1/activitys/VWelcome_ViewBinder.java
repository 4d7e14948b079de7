/*
 * Connects ButterKnife to VWelcome: bind builds a VWelcome_ViewBinding for the target and source
 * and returns it as the Unbinder that later releases those views.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VWelcome_ViewBinder implements ViewBinder<com.jalvezo.linea_1.activitys.VWelcome> {
    @Override
    public Unbinder bind(Finder finder, com.jalvezo.linea_1.activitys.VWelcome target, Object source) {
        return new com.jalvezo.linea_1.activitys.VWelcome_ViewBinding<>(target, finder, source);
    }
}
