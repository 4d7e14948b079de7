/*
 * Connects ButterKnife to VSplash: bind builds a VSplash_ViewBinding for the target and source and
 * returns it as the Unbinder that later releases those views.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VSplash_ViewBinder implements ViewBinder<com.jalvezo.linea_1.activitys.VSplash> {
    @Override
    public Unbinder bind(Finder finder, com.jalvezo.linea_1.activitys.VSplash target, Object source) {
        return new com.jalvezo.linea_1.activitys.VSplash_ViewBinding<>(target, finder, source);
    }
}
