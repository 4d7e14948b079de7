/*
 * Home screen that shows the first card from the stored Verify data, or a guest panel when
 * me.logged() is false, plus a banner with the newest event. onCreate reads the saved Verify once
 * and fills the card panel. Every resume sets the menu's visibility and fetches a token stored
 * under "token_bmc_Main2", which loadEventsData then passes to the events request. A NotiNewEvent
 * on the bus repeats the token and event fetch. The click handlers open the cards, welcome,
 * articles, events, stations, web and guide screens.
 */
package com.jalvezo.linea_1.activitys;

import acs.utils.AcsBox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.NotiNewEvent;
import com.jalvezo.linea_1.util.Pref;
import com.jalvezo.linea_1.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMain2 extends _activity {
  @BindView(R.id.menu)              View _menu;
  @BindView(R.id.box)               AcsBox _box;
  @BindView(R.id.card_guest)        View _card_guest;
  @BindView(R.id.card_cont)         View _card_cont;
  @BindView(R.id.card_number)       TextView _card_number;
  @BindView(R.id.card_amount_title) TextView _card_amount_title;
  @BindView(R.id.card_amount)       TextView _card_amount;
  @BindView(R.id.event)             TextView _event;
  @BindView(R.id.event_loading)     View _event_loading;

  private Verify verify;
  private List<Event> events;

  /**************************************************************************
   *  Activity Cicle
   **************************************************************************/
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.v_main2);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    // finish() only schedules the activity to close, so the rest of onCreate still runs after this
    // branch.
    if (Util.isRooted()) {
      Log.d("ROOT!", "Dispositivo rooteado, cancelar proceso!");
      finish();
    }

    verify = Pref.ins(ctx).getVerify();
    // Starts empty rather than null, so tapping the events before a load passes an empty list to
    // VEvents.
    events = new ArrayList<>();

    // The card panel is filled only here, from the stored data, so a resume does not refresh it.
    setupCard();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The menu is shown only when me.logged() is true, and this is checked again on each resume.
    if(me.logged()) {
      _menu.setVisibility(View.VISIBLE);
    } else {
      _menu.setVisibility(View.GONE);
    }

    loadToken();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**************************************************************************
   *  Data
   **************************************************************************/
  private void setupCard() {
    if(me.logged()) {
      // With no cards, the card container is still shown but its texts stay as the layout sets
      // them.
      if(!verify.cards.isEmpty()) {
        Card card = verify.cards.get(0);

        _card_number.setText(card.number);
        // A state of 0 hides the balance and shows a waiting message; any other state shows the
        // amount.
        if(card.state == 0) {
          _card_amount_title.setText("En 48 horas podrá visualizar su saldo");
          _card_amount.setVisibility(View.GONE);
        } else {
          _card_amount_title.setText("Saldo disponible");
          _card_amount.setVisibility(View.VISIBLE);
          // Locale.US keeps a dot as the decimal separator, e.g. 12.5 gives "S/ 12.50" on any
          // device.
          _card_amount.setText(String.format(Locale.US, "S/ %.2f", card.amount));
        }
      }

      _card_guest.setVisibility(View.GONE);
      _card_cont.setVisibility(View.VISIBLE);
    } else {
      _card_guest.setVisibility(View.VISIBLE);
      _card_cont.setVisibility(View.GONE);
    }
  }

  private void loadToken() {
    // On success only the events are loaded; the card panel is not refreshed from the server here.
    Api.ins(ctx).getTokenBMC(new L<Rsp>() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(Rsp rsp) {
        if(rsp.ok) {
          Pref.ins(ctx).setString("token_bmc_Main2", rsp.msg);
          loadEventsData();
        } else {
          onError(rsp.msg);
        }
      }

      @Override
      public void onError(String message) {
        // Reached for failures and for non-ok responses. Retry calls loadToken again, while Cancel
        // or dismissing the dialog closes the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            loadToken();
          }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            finish();
          }
        });
        builder.show();
      }
    });
  }

  private void loadEventsData() {
    // The banner is hidden and the loading view shown until the events request answers.
    _event.setVisibility(View.GONE);
    _event_loading.setVisibility(View.VISIBLE);

    Api.ins(ctx).events(ctx, "token_bmc_Main2", new LL<List<Event>>() {
      @Override
      public void onSuccess(List<Event> list) {
        _event_loading.setVisibility(View.GONE);

        int lastEvent = Pref.ins(ctx).getLastEvent();
        Event last = list.isEmpty() ? null : list.get(0);
        if(last != null) {
          // The banner shows if the newest id is above the stored one or the flag is already set.
          // Example: with a stored id of 7, a first event of 7 and the flag still true from an
          // earlier load, the banner shows again; with the flag false it stays hidden. Nothing in
          // this class clears the flag.
          if (last.id > lastEvent || Pref.ins(ctx).isNewEvents()) {
            _event.setVisibility(View.VISIBLE);
            _event.setText(last.name);

            Pref.ins(ctx).setNewEvents(true);
            // Storing the id means a later load with the same first event no longer counts as new
            // by id alone.
            Pref.ins(ctx).setLastEvent(last.id);
          }
        }

        // Deleted events are removed only from the list passed to VEvents; the banner used the
        // unfiltered first entry.
        events = new ArrayList<>();
        for (Event event : list) {
          if (!Pref.ins(ctx).isEventDeleted(event.id)) {
            events.add(event);
          }
        }
      }

      @Override
      public void onError(String message) {
        // On failure the banner stays hidden and events keeps its previous contents.
        _event_loading.setVisibility(View.GONE);
      }
    });
  }

  /**************************************************************************
   * Click
   **************************************************************************/
  @OnClick(R.id.menu)       void __menu(View view) { showMenu(view); }
  /**
   * When me.logged() is true this opens the cards screen; otherwise it opens the welcome screen.
   */
  @OnClick(R.id.center)     void __center() {
    if(me.logged()) {
      VCards.open(ctx);
    } else {
      VWelcome.open(ctx);
    }
  }

  @OnClick(R.id.articles) void __articles() { VArticles.open(ctx); }
  /**
   * Both the events button and the event banner open the same list.
   */
  @OnClick({
    R.id.events,
    R.id.event
  })
  void __events() {
    VEvents.setEvents(events);
    VEvents.open(ctx);
  }

  @OnClick(R.id.web) void __web() {
    // Opens the fixed site address with ACTION_VIEW in whatever app handles it.
    Intent intent = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://www.transit-app.example/"));
    startActivity(intent);
  }

  @OnClick(R.id.schedules) void __schedules() { VStations.open(ctx); }
  @OnClick(R.id.guide) void __guide() {
    String baseUrl = Api.ins(ctx).getUrlBase();
    // The path is appended directly to the value from getUrlBase, with no separator added.
    String url = baseUrl + "/uploads/guia.pdf";
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    startActivity(intent);
  }

  /**************************************************************************
   *  EventBus
   **************************************************************************/
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(NotiNewEvent event) {
    // Delivered on the main thread because the reload touches views; it fetches a new token and
    // then the events again.
    loadToken();
  }

  /**************************************************************************
   * Public
   **************************************************************************/
  public static void open(Context ctx) {
    // Static entry point for opening this screen from any context.
    Intent intent = new Intent(ctx, VMain2.class);
    ctx.startActivity(intent);
  }
}
