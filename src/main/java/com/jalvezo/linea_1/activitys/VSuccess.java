/*
 * Shows a title and subtitle passed as extras, then after 2000 ms opens VSplash, whose
 * task-clearing flags also remove this screen.
 */
package com.jalvezo.linea_1.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;

public class VSuccess extends _activity {

    TextView _title;
    TextView _subtitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_success);
        ButterKnife.bind(this);
        _title.setText(getIntent().getStringExtra("title"));
        _subtitle.setText(getIntent().getStringExtra("subtitle"));
        // The Handler is created on the main thread in onCreate, so the delayed start runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VSplash.open(ctx);
            }
        }, 2000);
    }

    /**
     * The extra keys "title" and "subtitle" must match the ones onCreate reads.
     */
    public static void open(Context ctx, String title, String subtitle) {
        Intent intent = new Intent(ctx, VSuccess.class);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        ctx.startActivity(intent);
    }
}
