/*
 * Connects ButterKnife to VStations: bind builds a VStations_ViewBinding for the target and source
 * and returns it as the Unbinder that later releases those views.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VStations_ViewBinder implements ViewBinder<com.jalvezo.linea_1.activitys.VStations> {
    @Override
    public Unbinder bind(Finder finder, com.jalvezo.linea_1.activitys.VStations target, Object source) {
        return new com.jalvezo.linea_1.activitys.VStations_ViewBinding<>(target, finder, source);
    }
}
