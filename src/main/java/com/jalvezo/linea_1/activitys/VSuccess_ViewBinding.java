package com.jalvezo.linea_1.activitys;

import android.widget.TextView;

import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

/**
 * Adds the two required text views on top of the optional back binding.
 */
public class VSuccess_ViewBinding<T extends com.jalvezo.linea_1.activitys.VSuccess> extends com.jalvezo.linea_1.activitys._activity_ViewBinding<T> {

    public VSuccess_ViewBinding(T target, Finder finder, Object source) {
        super(target, finder, source);

        // Fails when either id is missing or is not a TextView.
        target._title = finder.findRequiredViewAsType(source, R.id.title, "field '_title'", TextView.class);
        target._subtitle = finder.findRequiredViewAsType(source, R.id.subtitle, "field '_subtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Saved before super.unbind, which clears this.target.
        com.jalvezo.linea_1.activitys.VSuccess target = this.target;

        super.unbind();

        target._title = null;
        target._subtitle = null;
    }
}
