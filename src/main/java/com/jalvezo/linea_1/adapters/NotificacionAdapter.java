/*
 * Shows a list of Event notifications, each row with a front view that can be dragged sideways to
 * reveal a delete control behind it. onBindViewHolder hands each Event to the holder's setup,
 * which resets the slide, fills the text, icon and formatted date, and wires the delete control.
 * Deleting records the event id through Pref, removes the event from the adapter's list and
 * animates its removal. The Swipeable listener moves the front view with the finger and, on
 * release, animates it to 0 or to minus the box width.
 */
package com.jalvezo.linea_1.adapters;

import acs.utils.Acs;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.activitys.VEvents;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.util.Fuentes;
import com.jalvezo.linea_1.util.Pref;
import com.jalvezo.linea_1.util.Util;

import java.util.ArrayList;
import java.util.List;

public class NotificacionAdapter extends RecyclerView.Adapter<NotificacionAdapter.MyViewHolder> {
   private VEvents activity;
   private List<Event> items;

   public NotificacionAdapter( VEvents activity) {
       this.activity = activity;
       // Starts with an empty list so getItemCount works before setItems is called.
       items = new ArrayList<>();
   }

    public void setItems(List<Event> items)
    {
        // The given list is held, not copied, so a delete also removes the entry from the caller's
        // list.
        this.items = items;
        notifyDataSetChanged();
    }

   @Override
   public int getItemCount() {
       return items.size();
   }

   @Override
   public NotificacionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notificacion, parent, false);
       return new NotificacionAdapter.MyViewHolder(view);
   }

   @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {

       holder.setup(items.get(position));

   }

   public class MyViewHolder extends RecyclerView.ViewHolder
   {
       public View swipeable;
       public View delete;
       public ImageView img_notificacion;
       public TextView msj_notificacion;
       public TextView date;
       public TextView notificacion_servid;
       public TextView sin_notificacion;

       public MyViewHolder(View view) {
           super(view);
           swipeable = view.findViewById(R.id.swipeable);
           delete = view.findViewById(R.id.delete);
           img_notificacion = view.findViewById(R.id.img_notificacion);
           msj_notificacion = view.findViewById(R.id.msj_notificacion);
           date = view.findViewById(R.id.date);

           msj_notificacion.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));
           date.setTypeface(Typeface.createFromAsset(activity.getAssets(), new Fuentes().fuentes));

           // The open width comes from Acs.px(activity, 80.0F) and is fixed for each holder.
           swipeable.setOnTouchListener(new Swipeable(swipeable, Acs.px(activity, 80.0F)));
       }

       void setup(final Event item){
           // A recycled row may still be slid open for the item it showed before.
           swipeable.setTranslationX(0);
           msj_notificacion.setText(item.name);

           // Type 1 and type 3 get their own icons; every other type, including 0 and 2, falls
           // back to ic_mano.
           if(item.type == 1)
               img_notificacion.setImageResource(R.drawable.ic_mecanica);
           else if(item.type == 3)
               img_notificacion.setImageResource(R.drawable.ic_notification_type_3);
           else
               img_notificacion.setImageResource(R.drawable.ic_mano);

           date.setText(Util.dateFormat(item.date));
           delete.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // A row already leaving the list (a second tap) has no position and is skipped.
                   if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                   Pref.ins(activity).setEventDeleted(item.id);
                   items.remove(getAdapterPosition());
                   notifyItemRemoved(getAdapterPosition());
               }
           });
       }

       /**
        * Drags the row by the finger's offset from where the touch began and settles it with an
        * animation on release.
        */
       private class Swipeable implements View.OnTouchListener {
           private View cont;
           private float boxWidth;
           private float initX = 0;
           private float initTouchX = 0;
           /**
            * Milliseconds, compared with the time from press to release, so a release sooner than
            * this counts as a tap.
            */
           private static final int MAX_CLICK_DURATION = 100;
           private long startClickTime = 0;

           Swipeable(View v, float boxWidth) {
               cont = v;
               this.boxWidth = boxWidth;
               Log.i("ACS", "boxWidth: " + boxWidth);
           }

           public boolean onTouch(View view, MotionEvent motionEvent) {
               int touchx;
               switch (motionEvent.getAction()) {
                   case MotionEvent.ACTION_DOWN:
                       // Records the view's starting x, the finger's raw screen x and the press
                       // time; the later events measure from these.
                       initX = cont.getX();
                       initTouchX = motionEvent.getRawX();
                       startClickTime = System.currentTimeMillis();
                       break;
                   case MotionEvent.ACTION_MOVE:
                       // Raw coordinates keep the offset from shifting as the view moves under the
                       // finger; the cast drops the fraction to whole pixels.
                       touchx = (int) (motionEvent.getRawX() - initTouchX);
                       cont.setTranslationX(initX + touchx);
                       break;
                   case MotionEvent.ACTION_UP:
                   case MotionEvent.ACTION_CANCEL:
                       // Example: a release 60 ms after the press gives targetX 0. A 300 ms drag
                       // from initX 0 ending 40 px left sums to -40, below zero, so the row
                       // settles at -boxWidth. A drag to the right settles at 0.
                       float initPosition = -boxWidth;
                       final long clickDuration = System.currentTimeMillis() - startClickTime;

                       // a short tap snaps back; otherwise stay open if dragged left
                       float targetX = 0;

                       if(clickDuration - startClickTime < MAX_CLICK_DURATION && clickDuration < MAX_CLICK_DURATION){
                           targetX = 0;
                       }
                       else if(initX + (motionEvent.getRawX() - initTouchX) < 0) {
                           targetX = initPosition;
                       }

                       // Animates the view's x property, not translationX, over 500 ms.
                       ObjectAnimator oa = ObjectAnimator.ofFloat(cont, "x", targetX);
                       oa.setDuration(500);
                       oa.start();
                       break;
                   default:
                       // Other actions are not consumed; returning true for the rest, including
                       // DOWN, keeps the gesture's remaining events coming to this listener.
                       return false;
               }
               return true;
           }
       }
   }
}
