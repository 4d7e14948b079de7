/*
 * Shows the user's cards in a vertical RecyclerView. The cards come straight from the Verify
 * object kept in Pref, and no network call is made on this screen. __back and __menu are reached
 * through the back and menu views that VCards_ViewBinding wires, and open starts the screen from
 * any Context.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.ACard2;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

public class VCards extends _activity {
    AcsBox _box;
    RecyclerView _list;

    private ACard2 adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_cards);
        ButterKnife.bind(this);

        adapter = new ACard2(ctx);
        _list.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL,false));
        _list.setAdapter(adapter);


        // The list shows whatever Verify was last saved in Pref, so it is only as current as that
        // save.
        Verify verify = Pref.ins(ctx).getVerify();
        adapter.setItems(verify.cards);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadData(){
        _box.setLoading();
        Api.ins(ctx).verify(ctx, "token_bmc_cards", new LL<Verify>() {
            @Override
            public void onSuccess(Verify verify) {
                if(verify.ok){
                    _box.hide();
                    adapter.setItems(verify.cards);
                }else onError(verify.msg);
            }

            @Override
            public void onError(String msg) {
                _box.setError(new AcsBox.OnRetryng() {
                    @Override
                    public void onRetryng() {
                        loadData();
                    }
                });
            }
        });
    }


    @Override
    void __back(){
        onBackPressed();
    }

    /**
     * The anchor is the clicked view that the binding passes in, so this screen needs no stored
     * _menu field.
     */
    void __menu(View v){
        showMenu(v);
    }


    public static void open(Context ctx){
        ctx.startActivity(new Intent(ctx, VCards.class));
    }
}
