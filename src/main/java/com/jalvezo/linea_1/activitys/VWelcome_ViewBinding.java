/*
 * Binds VWelcome's required R.id.menu, R.id.register and R.id.login views to __menu, __register
 * and __login with debounced click listeners, on top of the base binding's optional back button.
 * unbind releases the base first and then removes each listener.
 */
package com.jalvezo.linea_1.activitys;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalvezo.linea_1.R;

public class VWelcome_ViewBinding<T extends com.jalvezo.linea_1.activitys.VWelcome> extends com.jalvezo.linea_1.activitys._activity_ViewBinding<T> {

    private View menuView;
    private View registerView;
    private View loginView;

    public VWelcome_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View menuView = finder.findRequiredView(source, R.id.menu, "method '__menu'");
        this.menuView = menuView;
        menuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on so the popup menu anchors to that button.
                target.__menu(clickedView);
            }
        });

        View registerView = finder.findRequiredView(source, R.id.register, "method '__register'");
        this.registerView = registerView;
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.__register();
            }
        });

        View loginView = finder.findRequiredView(source, R.id.login, "method '__login'");
        this.loginView = loginView;
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.__login();
            }
        });
    }

    @Override
    public void unbind() {
        // super.unbind throws if the binding was already cleared, so the lines below run at most
        // once. No target copy is needed because no target field is cleared here.
        super.unbind();

        menuView.setOnClickListener(null);
        menuView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
