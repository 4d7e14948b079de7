/*
 * Feeds a RecyclerView of station headers and schedule rows, choosing the layout from each
 * StationSection's section value: 0 gives a station header, any other value a time row. Tapping a
 * header makes it the single expanded one, tracked in indexExpandex, and rebinds both the new row
 * and the one open before. An expanded header fills a nested list with its schedules through
 * ACompareSub. It also marks the first upcoming time in each of the two time columns and scrolls
 * the nested list to just above those marks.
 */
package com.jalvezo.linea_1.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.activitys.VStations;
import com.jalvezo.linea_1.models.StationSection;
import com.jalvezo.linea_1.util.Fuentes;

import java.util.ArrayList;

public class HorarioAdapter extends RecyclerView.Adapter<HorarioAdapter.MyViewHolder>
{
    ArrayList<StationSection> mItems;
    /**
     * Adapter position of the one expanded header, or -1 when every header is collapsed, so at
     * most one can be open at a time.
     */
    int indexExpandex = -1;
    VStations activity;

    public HorarioAdapter(VStations ctx)
    {
        activity = ctx;
    }

    /**
     * The list is kept by reference and every row is redrawn; getItemCount reads mItems, so this
     * must run before the list lays out.
     */
    public void setItems(ArrayList<StationSection> mItems)
    {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The section value doubles as the view type, so onCreateViewHolder receives 0 for headers
        // and inflates the header layout.
        return mItems.get(position).getSection();
    }

    @Override
    public HorarioAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        if(type == 0)
            return new HorarioAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horarios, parent, false));
        else
            return new HorarioAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subhorarios, parent, false));
    }

    @Override
    public void onBindViewHolder(final HorarioAdapter.MyViewHolder holder, final int position)
    {
        final StationSection element = mItems.get(position);
        if(element.getSection() == 0) {
            holder.estacion.setText(element.getName());
            holder.distrito.setText("Distrito: " + element.getDistrict());
            holder.direccion.setText(element.getAddress());
            // Alternates header backgrounds by position: even positions get the pale green, odd
            // ones white.
            if(position%2 == 0)
                holder.head.setBackgroundColor(Color.parseColor("#D2ECD3"));
            else
                holder.head.setBackgroundColor(Color.WHITE);

            // Compares with the holder's current adapter position, the same value the click
            // listener stores in indexExpandex.
            if(indexExpandex == holder.getAdapterPosition()){
                int horaActual = StationSection.getCurrDaySecs();
                int index1 = 0, index2 = 0;
                boolean b1 = false, b2 = false;

                // Walks schedules in order, clearing old marks and flagging in each column only
                // the first row whose parsed time is later than now; b1 and b2 stop any later row
                // from being marked. Example: if now falls after row 0's first time but before row
                // 1's, row 1 gets isCurrent1.
                for(int i = 0; i < element.schedules.size(); i++) {
                    StationSection sch = element.schedules.get(i);
                    sch.isCurrent1 = sch.isCurrent2 = false;
                    int hsch1 = StationSection.parseTime(sch.getTime1());
                    int hsch2 = StationSection.parseTime(sch.getTime2());
                    if(!b1 && horaActual < hsch1) {
                        sch.isCurrent1 = true;
                        b1 = true;
                        index1 = i;
                    }
                    if(!b2 && horaActual < hsch2) {
                        sch.isCurrent2 = true;
                        b2 = true;
                        index2 = i;
                    }
                }

                // Takes the earlier of the marked rows (a column with none is skipped) and backs up
                // three, so the next departure sits a few rows below the top. Example: index1 7,
                // index2 5 gives 2. If no time is later than now, no scroll happens.
                int index = !b2 || (b1 && index1 < index2)? index1: index2;
                index -= 3;

                holder.arrow.setImageResource(R.drawable.ic_arrow_top);
                holder.cuerpo1.setVisibility(View.VISIBLE);
                // A new layout manager and ACompareSub are built on each bind of the expanded
                // header, so the nested list uses the marks just set above.
                holder.lista.setLayoutManager(new LinearLayoutManager(activity));
                holder.lista.setAdapter(new ACompareSub(activity, element.schedules));

                // An index of 0 or less leaves the nested list at its top. That happens when the
                // mark is within the first four rows, or when nothing is upcoming and both indexes
                // stay 0.
                if(index > 0)
                    holder.lista.scrollToPosition(index);
            }else{
                holder.arrow.setImageResource(R.drawable.ic_arrow);
                holder.cuerpo1.setVisibility(View.GONE);
            }

            //recyclerview is in a recyclerview
            holder.lista.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Stops the outer list from taking the gesture so the nested schedule list can
                    // scroll; returning false still lets the nested list handle the touch.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeping the old index lets the newly opened header and the previously open
                    // one both rebind. Tapping the open header collapses it, and then anterior
                    // equals the current position, so that row is notified twice.
                    int anterior = indexExpandex;
                    if(indexExpandex == holder.getAdapterPosition())
                        indexExpandex = -1;
                    else
                        indexExpandex = holder.getAdapterPosition();
                    notifyItemChanged(holder.getAdapterPosition());
                    if(anterior != -1)
                        notifyItemChanged(anterior);
                }
            });
        }else{
            // Rows of any section other than 0 show just their two time strings.
            holder.time1.setText(element.getTime1());
            holder.time2.setText(element.getTime2());
        }
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Serves both layouts: each field is looked up in whichever layout was inflated, and fonts are
     * loaded from asset paths held by Fuentes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public View head;
        public View cuerpo1;
        public ImageView arrow;
        public TextView estacion;
        public TextView distrito;
        public TextView direccion;
        public RecyclerView lista;
        public TextView time1;
        public TextView time2;
        public TextView boyabar;
        public TextView villasalvador;
        public TextView estacion2;
        private Typeface typeface;

        public MyViewHolder(View view)
        {
            super(view);
            lista = view.findViewById(R.id.lista);
            head = view.findViewById(R.id.head);
            cuerpo1 = view.findViewById(R.id.cuerpo1);

            arrow = view.findViewById(R.id.arrow);

            estacion = view.findViewById(R.id.estacion_horario);
            distrito = view.findViewById(R.id.distrito_horario);
            direccion = view.findViewById(R.id.direccion_horario);

            time1 = view.findViewById(R.id.hora_1);
            time2 = view.findViewById(R.id.hora_2);
            boyabar = view.findViewById(R.id.boyabar);
            villasalvador = view.findViewById(R.id.villasalvador);
            estacion2 = view.findViewById(R.id.estacion);

            // One regular typeface is built and shared by the district, address and second station
            // fields, while each bold field loads its own.
            typeface = Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes);
            estacion.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentesBold));
            distrito.setTypeface(typeface);
            direccion.setTypeface(typeface);
            boyabar.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentesBold));
            villasalvador.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentesBold));
            estacion2.setTypeface(typeface);
        }
    }

}
