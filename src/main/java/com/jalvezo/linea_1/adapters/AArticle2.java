/*
 * Lists Article pictures in a RecyclerView and shows a placeholder when an article has no picture.
 * Tapping a row's cont view opens the article url in a browser and passes the id to Api. The
 * ViewHolder constructor lets ButterKnife fill _pic and route cont taps to __cont. setItems swaps
 * the list by reference and redraws every row.
 */
package com.jalvezo.linea_1.adapters;

import acs.utils.Acs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.models.Article;
import com.jalvezo.linea_1.util.Api;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AArticle2 extends RecyclerView.Adapter<AArticle2.ViewHolder> {
    private Activity ctx;
    private List<Article> items = new ArrayList<>();

    public AArticle2(Activity ctx) {
        this.ctx = ctx;
    }

    public void setItems(List<Article> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Article item = items.get(position);

        if (Acs.isEmpty(item.pic)) {
            holder._pic.setImageResource(R.drawable.ph_image_big);
        } else {
            // This branch runs only for a non-empty pic, and it logs the url before loading. The
            // Callback's onError only prints the stack trace, while Picasso still shows the error
            // drawable.
            Log.i("Imagen: ---> ", item.pic.toString());

            Picasso.get()
                .load(item.pic)
                .placeholder(R.drawable.ph_image_big)    // can also be a drawable
                .error(R.drawable.ph_image_big)
                .into(holder._pic, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds the row to the
        // parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.r_article2, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView _pic;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding fills _pic and wires taps on cont to __cont below.
            ButterKnife.bind(this, itemView);
        }

        void __cont() {
            // The position is read at click time. It is RecyclerView.NO_POSITION (-1) while the
            // row is being removed, and then the tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Article item = items.get(getAdapterPosition());

            try {
                // Exceptions from parsing the url or starting the activity are only logged, and
                // the hit for item.id is sent either way.
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(item.url));
                ctx.startActivity(browser);
            } catch (Exception e) {
                Log.e("ACA", e.getMessage());
            }

            Api.ins(ctx).addArticleHit(item.id);
        }
    }
}
