/*
 * Binds VStations: the required R.id.menu view becomes _menu and calls __menu on click, and the
 * required R.id.back view calls __back. Both listeners are debounced against rapid repeat taps.
 * unbind releases the base bindings first, then clears _menu and both listeners, so the views no
 * longer point at the activity.
 */
package com.jalvezo.linea_1.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VStations_ViewBinding<T extends com.jalvezo.linea_1.activitys.VStations> extends com.jalvezo.linea_1.activitys._activity_ViewBinding<T> {

    private View menuView;
    private View backView;

    public VStations_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View menuView = finder.findRequiredView(source, R.id.menu, "field '_menu' and method '__menu'");
        target._menu = menuView;
        this.menuView = menuView;
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.__menu();
            }
        });

        // The base binding already put a listener on this same back view. This setOnClickListener
        // replaces it, and both listeners call __back, so the behaviour does not change.
        View backView = finder.findRequiredView(source, R.id.back, "method '__back'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.__back();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied before super.unbind, which nulls this.target and throws if called a
        // second time.
        com.jalvezo.linea_1.activitys.VStations target = this.target;

        super.unbind();

        target._menu = null;
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
