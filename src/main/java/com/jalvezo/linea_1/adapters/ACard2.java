/*
 * Lists Card entries in a RecyclerView, showing type and number plus either a dated balance or a
 * pending notice, chosen by state. The ViewHolder constructor fills the views through ButterKnife.
 * setItems replaces the list by reference and redraws all rows.
 */
package com.jalvezo.linea_1.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ACard2 extends RecyclerView.Adapter<ACard2.ViewHolder> {
    private Activity ctx;
    private List<Card> items = new ArrayList<>();

    public ACard2(Activity ctx) {
        this.ctx = ctx;
    }

    public void setItems(List<Card> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Card item = items.get(position);

        holder._type.setText(item.type);
        holder._number.setText(item.number);

        // Both branches set the title text and the amount container's visibility. A recycled row
        // therefore never keeps the look of the other state.
        if(item.state==0) {
            holder._amount_title.setText("En 48 horas podrá visualizar su saldo");
            holder._amount_cont.setVisibility(View.GONE);
        }else {
            // The title carries the update date in the pattern shown.
            holder._amount_title.setText(Util.dateFormat(item.date_updated, "'Saldo al' dd 'de' MMM yyyy h:mm a"));

            holder._amount_cont.setVisibility(View.VISIBLE);
            // Locale.US keeps '.' as the separator, so 7.5 shows as "7.50".
            holder._amount.setText(String.format(Locale.US, "%.2f", item.amount));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.r_card2, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView _type;
        TextView _number;
        TextView _amount_title;
        View _amount_cont;
        TextView _amount;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Taps on the cont view, bound by ButterKnife, reach this empty body and have no effect.
         */
        void __cont() {

        }
    }
}
