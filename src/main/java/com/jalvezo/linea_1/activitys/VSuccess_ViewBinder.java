package com.jalvezo.linea_1.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the binding that fills _title and _subtitle for a VSuccess.
 */
public final class VSuccess_ViewBinder implements ViewBinder<com.jalvezo.linea_1.activitys.VSuccess> {
    @Override
    public Unbinder bind(Finder finder, com.jalvezo.linea_1.activitys.VSuccess target, Object source) {
        return new com.jalvezo.linea_1.activitys.VSuccess_ViewBinding<>(target, finder, source);
    }
}
