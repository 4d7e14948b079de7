package com.jalvezo.linea_1.activitys;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

/**
 * Base of every screen: holds the activity as ctx and the stored user as me, closes on back and
 * shows the logged-in user's menu.
 */
public class _activity extends AppCompatActivity {
    protected _activity ctx;
    protected User me;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        me = Pref.ins(ctx).getUser();
    }

    void __back() {
        finish();
    }

    /**
     * Only a logged-in user gets the menu: updating the account, or logging out back to the splash.
     */
    public void showMenu(View anchor) {
        if (!me.logged()) return;
        PopupMenu menu = new PopupMenu(ctx, anchor);
        menu.getMenu().add("Actualizar cuenta").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                VRegister.open(ctx);
                return false;
            }
        });
        menu.getMenu().add("Cerrar sesión").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Pref.ins(ctx).logout();
                Api.newIns(ctx);
                VSplash.open(ctx);
                return false;
            }
        });
        menu.show();
    }
}
