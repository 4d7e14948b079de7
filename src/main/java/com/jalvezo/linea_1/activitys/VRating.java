/*
 * Rating screen: the user picks a number of stars and writes a comment, and __send checks them and
 * submits them. A zero rating, or a comment longer than 250 characters, shows a message and stops
 * before any request. On success, the stored openings count is reset to zero and a success screen
 * opens. A failure, or a reply with ok false, turns the box into an error state whose retry runs
 * __send again, reading the current inputs afresh.
 */
package com.jalvezo.linea_1.activitys;

import acs.Field;
import acs.utils.Acs;
import acs.utils.AcsBox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.util.Alert;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Pref;

public class VRating extends _activity {

    @BindView(R.id.box)         AcsBox _box;
    @BindView(R.id.stars)       RatingBar _stars;
    @BindView(R.id.comment)     Field _comment;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.v_rating);
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.send)
    void __send() {
        float n = _stars.getRating();
        String msg = _comment.getString();
        if (n == 0) { Alert.info(ctx, "Elige el número de estrellas"); return; }
        // For example, a 251-character comment is rejected here, while one of exactly 250
        // characters is sent.
        if (msg.length() > 250) { Alert.info(ctx, "El comentario debe tener un máximo de 250 caracteres"); return; }
        Acs.hideKayboard(ctx);
        _box.setLoading();
        Api.ins(ctx).setRating(me.id, n, msg, new LL<Rsp>() {
            @Override
            public void onSuccess(Rsp obj) {
                if (obj.ok) {
                    // The count is reset only after the server accepts the rating, so a failed
                    // submission leaves it unchanged.
                    Pref.ins(ctx).setOpenings(0);
                    _box.hide();
                    VSuccess.open(ctx, "¡Muchas gracias!", "");
                }
                else onError(obj.msg);
            }
            @Override
            public void onError(String msg) {
                _box.setButtonText("Reintentar");
                _box.setError(new AcsBox.OnRetryng() {
                    @Override
                    public void onRetryng() {
                        __send();
                    }
                });
            }
        });
    }

    public static void open(Context _ctx) {
        Intent v = new Intent(_ctx, VRating.class);
        _ctx.startActivity(v);
    }



}
