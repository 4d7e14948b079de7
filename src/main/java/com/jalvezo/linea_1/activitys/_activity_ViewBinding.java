/*
 * Base of the screen bindings. The constructor keeps the target and, only when the layout has an
 * R.id.back view, attaches a debounced listener that calls __back. Subclass constructors call this
 * one first, and their unbind calls this unbind, which detaches the listener and nulls the target.
 */
package com.jalvezo.linea_1.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class _activity_ViewBinding<T extends com.jalvezo.linea_1.activitys._activity> implements Unbinder {
    protected T target;

    private View backView;

    public _activity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        View view;
        // The optional lookup returns null for layouts without a back button, so such screens bind
        // without error.
        view = finder.findOptionalView(source, R.id.back);
        if (view != null) {
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.__back();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        if (backView != null) {
            backView.setOnClickListener(null);
            backView = null;
        }

        target = null;
    }
}
