/*
 * Connects ButterKnife to the base activity: bind builds an _activity_ViewBinding for the target
 * and source and returns it as the Unbinder that later releases the view.
 */
package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class _activity_ViewBinder implements ViewBinder<com.jalvezo.linea_1.activitys._activity> {
    @Override
    public Unbinder bind(Finder finder, com.jalvezo.linea_1.activitys._activity target, Object source) {
        return new com.jalvezo.linea_1.activitys._activity_ViewBinding<>(target, finder, source);
    }
}
