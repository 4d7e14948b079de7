/*
 * Welcome screen with three actions. The menu's "Saltar" item records that the welcome was
 * skipped, opens VMain2 and finishes. Register and login open VRegister and VLogin and leave this
 * screen on the back stack.
 */
package com.jalvezo.linea_1.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.util.Pref;

public class VWelcome extends _activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_welcome);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void __menu(View vista) {
        PopupMenu menu = new PopupMenu(ctx, vista);
        menu.getMenu().add("Saltar").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // VSplash.goMainOrGuest reads this flag through isOmittedWelcome().
                Pref.ins(ctx).setOmittedWelcome(true);
                VMain2.open(ctx);
                finish();
                return false;
            }
        });
        menu.show();
    }

    void __register() {
        VRegister.open(ctx);
    }

    void __login() {
        VLogin.open(ctx);
    }

    public static void open(Context ctx) {
        ctx.startActivity(new Intent(ctx, VWelcome.class));
    }
}
