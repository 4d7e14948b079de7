/*
 * Lists StationSection rows in a RecyclerView, each with two times side by side, and highlights
 * each time flagged as current. For each column, isCurrent1 or isCurrent2 chooses between two
 * styles. A current time gets a green background, the light icon, white text and a hidden line.
 * Otherwise the time gets a white background, the default icon, grey text and a visible line. The
 * list comes only from the constructor. The Activity supplies the assets from which both time
 * labels load their font.
 */
package com.jalvezo.linea_1.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.models.StationSection;
import com.jalvezo.linea_1.util.Fuentes;

import java.util.List;

public class ACompareSub extends RecyclerView.Adapter<ACompareSub.ViewHolder> {
    private Activity ctx;
    private List<StationSection> items;

    public ACompareSub(Activity ctx, List<StationSection> items) {
        this.ctx = ctx;
        // The list is held by reference and no setter exists, so this is the list the adapter
        // shows.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StationSection item = items.get(position);

        holder.hora_1.setText(item.getTime1());
        holder.hora_2.setText(item.getTime2());

        // Every branch sets all four properties, so a recycled row that was current does not keep
        // its green styling.
        if (item.isCurrent1) {
            holder.time1_cont.setBackgroundColor(Color.parseColor("#49a942"));
            holder.time1_icon.setImageResource(R.drawable.ic_time_light);
            holder.time1_line.setVisibility(View.GONE);
            holder.hora_1.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.time1_cont.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.time1_icon.setImageResource(R.drawable.icono_time);
            holder.time1_line.setVisibility(View.VISIBLE);
            holder.hora_1.setTextColor(Color.parseColor("#474747"));
        }

        if (item.isCurrent2) {
            holder.time2_cont.setBackgroundColor(Color.parseColor("#49a942"));
            holder.time2_icon.setImageResource(R.drawable.ic_time_light);
            holder.time2_line.setVisibility(View.GONE);
            holder.hora_2.setTextColor(Color.parseColor("#ffffff"));
        }else{
            holder.time2_cont.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.time2_icon.setImageResource(R.drawable.icono_time);
            holder.time2_line.setVisibility(View.VISIBLE);
            holder.hora_2.setTextColor(Color.parseColor("#474747"));
        }
    }

    @Override
    public ACompareSub.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ACompareSub.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subhorarios, parent, false));
    }

    /**
     * As a non-static inner class, the holder can read the adapter's ctx for asset access in its
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hora_1;
        public TextView hora_2;
        public View time1_cont;
        public ImageView time1_icon;
        public View time1_line;
        public View time2_cont;
        public ImageView time2_icon;
        public View time2_line;

        public ViewHolder(View itemView) {
            super(itemView);

            time1_cont = itemView.findViewById(R.id.time1_cont);
            time1_icon = itemView.findViewById(R.id.time1_icon);
            time1_line = itemView.findViewById(R.id.time1_line);
            time2_cont = itemView.findViewById(R.id.time2_cont);
            time2_icon = itemView.findViewById(R.id.time2_icon);
            time2_line = itemView.findViewById(R.id.time2_line);
            hora_2 = itemView.findViewById(R.id.hora_2);
            hora_1 = itemView.findViewById(R.id.hora_1);
            // Each label loads its Typeface from the asset path in Fuentes().fuentes, once per
            // created holder. Bound rows reuse the font that was set here.
            hora_1.setTypeface(Typeface.createFromAsset(ctx.getAssets(), new Fuentes().fuentes));
            hora_2.setTypeface(Typeface.createFromAsset(ctx.getAssets(), new Fuentes().fuentes));
        }
    }
}
