/*
 * Fills VSplash's _beta and _version from R.id.beta and R.id.version after the base binding
 * attaches the optional back button. unbind runs the base release first and then clears both
 * fields.
 */
package com.jalvezo.linea_1.activitys;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VSplash_ViewBinding<T extends com.jalvezo.linea_1.activitys.VSplash> extends com.jalvezo.linea_1.activitys._activity_ViewBinding<T> {

    public VSplash_ViewBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        // findRequiredViewAsType throws, naming the field, when the layout lacks the id or the
        // view is not a TextView.
        target._beta = finder.findRequiredViewAsType(source, R.id.beta, "field '_beta'", TextView.class);
        target._version = finder.findRequiredViewAsType(source, R.id.version, "field '_version'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied first because super.unbind sets this.target to null.
        com.jalvezo.linea_1.activitys.VSplash target = this.target;

        super.unbind();

        target._beta = null;
        target._version = null;
    }
}
