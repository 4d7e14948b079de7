/*
 * Shows a vertical list of articles in two network steps. loadToken asks Api for a token and
 * stores it in Pref under "token_bmc_Articles". loadData then passes that same key to Api.verify
 * and hands verify.articles to the adapter. A token failure opens a dialog that either retries
 * loadToken or closes the screen, while a verify failure puts the box into its retry state, which
 * repeats loadData only. The menu button is visible only for a logged-in user.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.AArticle2;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

public class VArticles extends _activity {
    AcsBox _box;
    RecyclerView _list;
    View _menu;

    private AArticle2 adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_articles);
        ButterKnife.bind(this);

        adapter = new AArticle2(ctx);
        _list.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL,false));
        _list.setAdapter(adapter);

        if (me.logged()) _menu.setVisibility(View.VISIBLE);
        else _menu.setVisibility(View.GONE);

        // The list load starts only from the token callback, so verify is never called before the
        // token has been stored.
        loadToken();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadToken(){
        Api.ins(ctx).getTokenBMC(new L<Rsp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Rsp rsp) {
                // A response with ok false goes to onError with its message, so it gets the same
                // retry dialog as a failed call.
                if(rsp.ok){
                    // The same key string is passed to Api.verify in loadData.
                    Pref.ins(ctx).setString("token_bmc_Articles", rsp.msg);
                    loadData();
                }else onError(rsp.msg);
            }

            @Override
            public void onError(String msg) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setMessage(msg);
                builder.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        loadToken();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                // Dismissing the dialog without a button, by back key or an outside tap, also
                // closes the activity, so the screen does not stay open without a token.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        finish();
                    }
                });
                builder.show();
            }
        });
    }


    private void loadData(){
        _box.setLoading();
        Api.ins(ctx).verify(ctx, "token_bmc_Articles", new LL<Verify>() {
            @Override
            public void onSuccess(Verify verify) {
                // The loading box is hidden only on ok; a false ok goes to onError and turns the
                // box into its retry state.
                if(verify.ok){
                    _box.hide();
                    adapter.setItems(verify.articles);
                }else onError(verify.msg);
            }

            @Override
            public void onError(String msg) {
                // Retrying here repeats verify with the stored token and does not fetch a new one.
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
     * Passes the bound _menu view to showMenu from the base activity.
     */
    void __menu(){
        showMenu(_menu);
    }


    /**
     * Starts this screen from the given Context with no extras.
     */
    public static void open(Context ctx){
        ctx.startActivity(new Intent(ctx, VArticles.class));
    }
}
