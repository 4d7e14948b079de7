/*
 * Shows Card entries as ViewPager pages, using a short placeholder layout for cards in state 0 and
 * a full balance layout otherwise. Each page's menu button opens a popup with update and remove
 * choices. Those choices pass the card to the listeners set through setOnClickUpdate and
 * setOnClickRemove. getItemPosition returns POSITION_NONE, so each setItems call rebuilds every
 * page rather than keeping old views.
 */
package com.jalvezo.linea_1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ACard extends PagerAdapter {
    private Context ctx;
    private List<Card> items;
    private L<Card> onClickUpdate, onClickRemove;

    public ACard(Context ctx) {
        this.ctx = ctx;
        this.items = new ArrayList<>();
    }

    public void setItems(List<Card> items) {
        this.items = items;

        notifyDataSetChanged();
    }

    public void setOnClickUpdate(L<Card> onClickUpdate) {
        this.onClickUpdate = onClickUpdate;
    }

    public void setOnClickRemove(L<Card> onClickRemove) {
        this.onClickRemove = onClickRemove;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Card item = items.get(position);

        View view;

        // Cards in state 0 show only their number and the menu button.
        if(item.state==0) {
            view = LayoutInflater.from(ctx).inflate(R.layout.a_card_ph, container, false);

            ((TextView) view.findViewById(R.id.number)).setText(String.format("Nº %s", item.number));

            view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMenu(v, item);
                }
            });
        }else {
            view = LayoutInflater.from(ctx).inflate(R.layout.a_card, container, false);

            TextView type = view.findViewById(R.id.type);
            TextView amount = view.findViewById(R.id.amount);
            TextView amountDeci = view.findViewById(R.id.amount_deci);
            TextView date = view.findViewById(R.id.date);
            TextView number = view.findViewById(R.id.number);

            // The border is hidden when the pager holds exactly one card.
            view.findViewById(R.id.border).setVisibility(getCount() == 1 ? View.GONE : View.VISIBLE);

            // Locale.US forces a '.' separator, so the split always gives two parts. For example,
            // 12.5 formats to "12.50" and shows as "S/ 12." with "50".
            String amounts = String.format(Locale.US, "%.2f", item.amount);
            String[] amountsSplit = amounts.split("\\.");

            type.setText(item.type.toUpperCase());
            amount.setText(String.format(Locale.US, "S/ %s.", amountsSplit[0]));
            amountDeci.setText(amountsSplit[1]);
            date.setText(Util.dateFormat(item.date_updated, "'Actualizado.' dd 'de' MMM yyyy HH:mm"));
            number.setText(String.format("Nº %s", item.number));

            view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickMenu(v, item);
                }
            });
        }

        container.addView(view, 0);

        return view;
    }

    private void clickMenu(View v, final Card card) {
        PopupMenu menu = new PopupMenu(ctx, v);

        // Items get ids 10 and 11, which the switch below matches to choose update or remove.
        menu.getMenu().add(Menu.NONE, 10, Menu.NONE, "Actualizar");
        menu.getMenu().add(Menu.NONE, 11, Menu.NONE, "Eliminar");

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Both listeners are optional, and a null listener turns its choice into a no-op.
                switch (item.getItemId()) {
                    case 10:
                        if (onClickUpdate != null) onClickUpdate.onSuccess(card);
                        break;
                    case 11:
                        if (onClickRemove != null) onClickRemove.onSuccess(card);
                        break;
                }

                return false;
            }
        });

        menu.show();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale after notifyDataSetChanged. destroyItem and
        // instantiateItem then run again for all positions, so a card whose state changed gets the
        // other layout.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
