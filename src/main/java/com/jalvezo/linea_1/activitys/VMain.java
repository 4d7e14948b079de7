/*
 * Main screen that shows the cards in a pager, a rotating article pager and a notification bell
 * for events. Each resume registers a preference listener, refreshes the bell icon and fetches a
 * token. Once the token is stored, loadData fetches the cards and articles and loadEventsData
 * fetches the events, and both read the token through the same preference key. If the token fetch
 * fails, a dialog offers a retry or closes the screen. A preference change that turns new events
 * on repeats the whole fetch; onStop removes the listener and onDestroy leaves the event bus,
 * matching the registrations in onResume and onCreate.
 */
package com.jalvezo.linea_1.activitys;

import acs.Toast;
import acs.utils.AcsBox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvezo.linea_1.R;
import com.jalvezo.linea_1.adapters.AArticle;
import com.jalvezo.linea_1.adapters.ACard;
import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Card;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.Verify;
import com.jalvezo.linea_1.util.Alert;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.CustomMessageEvent;
import com.jalvezo.linea_1.util.NotiNewEvent;
import com.jalvezo.linea_1.util.Pref;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VMain extends _activity implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Filled by ButterKnife.bind in onCreate, so they can be used only after setContentView and that
   * call.
   */
  @BindView(R.id.box)             AcsBox _box;
  @BindView(R.id.card_number)     TextView _card_number;
  @BindView(R.id.cards_pager)     ViewPager _cards_pager;
  @BindView(R.id.events)          ImageView _events;
  @BindView(R.id.pb_events)       ProgressBar _pb_events;
  @BindView(R.id.articles_pager)  ViewPager _articles_pager;
  @BindView(R.id.articles_prev)   ImageView _articles_prev;
  @BindView(R.id.articles_next)   ImageView _articles_next;
  @BindView(R.id.cards_empty)     View _cards_empty;

  private AArticle articlesAdapter;
  private ACard cardsAdapter;
  /**
   * List handed to VEvents on a bell tap. It is null until the first events load succeeds and is
   * set back to null when a load fails. Otherwise it holds the fetched events minus those marked
   * deleted.
   */
  private List<Event> events;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.v_main);
    ButterKnife.bind(this);
    // Registered here and unregistered in onDestroy, so the bus events below reach the screen for
    // its whole life, even while it is stopped.
    EventBus.getDefault().register(this);

    articlesAdapter = new AArticle(ctx, _articles_pager);
    // The adapter gets the previous and next arrows and rotates the articles itself; its items
    // arrive later from loadData.
    articlesAdapter.setControls(_articles_prev, _articles_next);
    articlesAdapter.autoScroll();

    cardsAdapter = new ACard(ctx);

    // Editing a card opens the register screen for that card.
    cardsAdapter.setOnClickUpdate(new LL<Card>() {
      @Override
      public void onSuccess(Card card) {
        VRegister.openEditCard(ctx, card);
      }
    });

    // Removal asks for confirmation first. A yes shows the loading box and calls removeCard. On
    // success it reloads through loadData, whose verify call hides the box again.
    cardsAdapter.setOnClickRemove( new LL<Card>() {
      @Override
      public void onSuccess(Card card) {
        Alert.confirm(
            ctx,
            "¿Estás seguro de que quieres eliminar esta tarjeta?",
            new LL<Boolean>() {
              @Override
              public void onSuccess(Boolean item) {
                if(item) {
                  _box.setLoading();
                  Api.ins(ctx).removeCard(card.id, new LL<Rsp>() {
                    @Override
                    public void onSuccess(Rsp rsp) {
                      // A response that is not ok also goes through onError, so both kinds of
                      // failure hide the box and show the message.
                      if(rsp.ok) {
                        Toast.success(ctx, "Eliminado correctamente");
                        loadData();
                      } else {
                        onError(rsp.msg);
                      }
                    }

                    @Override
                    public void onError(String message) {
                      _box.hide();
                      Alert.info(ctx, "Se produjo un error", message);
                    }
                  });
                }
              }
            }
        );
      }
    });

    _cards_pager.setAdapter(cardsAdapter);
    // Formats the card_number of me, e.g. a value 123 becomes "Nº 123".
    _card_number.setText(String.format("Nº %s", me.card_number));
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Paired with the unregister in onStop, so preference changes are watched only while the
    // screen is started.
    Pref.ins(ctx).registerChangedListener(this);

    // Runs on every resume because the flag may have changed while the listener was off after
    // onStop.
    setupBellEvents();
    // Fetches a fresh token first. loadToken stores it under "token_bmc_Main", the key
    // loadEventsData passes to events().
    loadToken();
  }

  /**
   * Picks the bell image from the stored new-events flag alone: the ringing bell when the flag is
   * set, the disabled bell otherwise. It also runs when a NotiNewEvent arrives.
   */
  private void setupBellEvents() {
    Log.i("ACS._activity", "setupBellEvents(:");
    if(Pref.ins(ctx).isNewEvents()) {
      _events.setImageResource(R.drawable.ic_campana);
    } else {
      _events.setImageResource(R.drawable.notificaci_n_desactivada);
    }
  }

  private void loadData() {
    // The box stays in the loading state until verify answers. It is then hidden on success or
    // turned into an error view.
    _box.setLoading();
    // Uses the same preference key that loadToken writes the token to.
    Api.ins(ctx).verify(ctx, "token_bmc_Main", new LL<Verify>() {
      @Override
      public void onSuccess(Verify verify) {
        if(verify.ok) {
          _box.hide();

          // An empty card list shows the placeholder view and any card hides it; the adapters
          // receive the lists in both cases.
          if(verify.cards.size() == 0) {
            _cards_empty.setVisibility(View.VISIBLE);
          } else {
            _cards_empty.setVisibility(View.GONE);
          }

          articlesAdapter.setItems(verify.articles);
          cardsAdapter.setItems(verify.cards);
        } else {
          onError(verify.msg);
        }
      }

      @Override
      public void onError(String message) {
        // The error state replaces the loading box with a button labelled for retrying.
        _box.setButtonText("Reintentar");
        _box.setError(new AcsBox.OnRetryng() {
          @Override
          public void onRetryng() {

          }
        });
      }
    });
  }

  private void loadToken() {
    // Runs on every resume and on each new-events preference change, so each run fetches the
    // cards, articles and events again.
    Api.ins(ctx).getTokenBMC(new L<Rsp>() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(Rsp rsp) {
        if(rsp.ok) {
          Pref.ins(ctx).setString("token_bmc_Main", rsp.msg);
          // verify reads this token, so the cards load once it is stored
          loadData();
          loadEventsData();
        } else {
          onError(rsp.msg);
        }
      }

      // Reached both for request failures and for non-ok responses passed on from onSuccess.
      @Override
      public void onError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.reintentar, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Retry starts the token request again, and another failure opens another dialog.
            loadToken();
          }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // Cancel and dismissing the dialog both close the screen, so it never stays open
            // without a token.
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
    // The bell is hidden behind a progress bar while the events load, and both the success and the
    // error paths swap them back.
    _events.setVisibility(View.INVISIBLE);
    _pb_events.setVisibility(View.VISIBLE);

    Api.ins(ctx).events(ctx, "token_bmc_Main", new LL<List<Event>>() {
      @Override
      public void onSuccess(List<Event> list) {
        int lastEvent = Pref.ins(ctx).getLastEvent();
        // The first entry is taken as the newest id. Example: with a stored last id of 5 and a
        // first entry of 7, 7 > 5, so the bell rings, the flag is set and 7 is stored. The next
        // load with 7 first changes nothing. An empty list gives 0, which counts as new only when
        // the stored id is negative.
        int latestId = list.isEmpty() ? 0 : list.get(0).id;

        if(latestId > lastEvent) {
          _events.setImageResource(R.drawable.ic_campana);

          // The listener is removed around this write so onSharedPreferenceChanged does not see it
          // and call loadToken again, which would land back here.
          Pref.ins(ctx).unregisterChangedListener(VMain.this);
          Pref.ins(ctx).setNewEvents(true);
          Pref.ins(ctx).registerChangedListener(VMain.this);

          // Storing this id makes the next load compare against it.
          Pref.ins(ctx).setLastEvent(latestId);
        }

        // The bell decision above used the full list; deleted events are removed only from the
        // list shown in VEvents.
        events = new ArrayList<>();
        for(Event event : list) {
          if(!Pref.ins(ctx).isEventDeleted(event.id)) {
            events.add(event);
          }
        }

        _events.setVisibility(View.VISIBLE);
        _pb_events.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onError(String message) {
        // With null here, a later bell tap passes null to VEvents.setEvents.
        VMain.this.events = null;

        _events.setVisibility(View.VISIBLE);
        _pb_events.setVisibility(View.INVISIBLE);
      }
    });
  }

  /**************************************************************************
   *  Clicks
   **************************************************************************/
  @OnClick(R.id.menu)      void __menu(View view) { showMenu(view); }
  @OnClick(R.id.schedules) void __schedules() {
    Intent intent = new Intent(ctx, VStations.class);
    ctx.startActivity(intent);
  }

  @OnClick(R.id.events) void __events() {
    // Clearing the flag fires onSharedPreferenceChanged with false, which does nothing, so opening
    // the events does not start a reload.
    Pref.ins(ctx).setNewEvents(false);

    // The list reaches VEvents through a static setter before the activity starts, not through the
    // intent.
    VEvents.setEvents(events);
    Intent intent = new Intent(ctx, VEvents.class);
    ctx.startActivity(intent);
  }

  /**************************************************************************
   *  EventBus
   **************************************************************************/
  @Subscribe
  public void onEvent(CustomMessageEvent event) {
    // Any CustomMessageEvent opens the splash screen and closes this one.
    Log.e("ElectronicArmory", "Event fired " + event.getCustomMessage());
    Intent intent = new Intent(ctx, VSplash.class);
    ctx.startActivity(intent);
    ctx.finish();
  }

  @Subscribe
  public void onEvent(NotiNewEvent event) {
    // Only the bell icon is refreshed here; no events are fetched.
    Log.e("ACS._activity", "VMain.NotiNewEvent(");
    setupBellEvents();
  }

  /**************************************************************************
   * Public
   **************************************************************************/
  public static void open(Context ctx) {
    // Static entry point so other screens can open this one with only a context.
    Intent intent = new Intent(ctx, VMain.class);
    ctx.startActivity(intent);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    // Only a change of "new_events" to true matters. It rings the bell and fetches the token,
    // cards, articles and events again. A change to false, such as the one __events makes, is
    // ignored.
    if("new_events".equals(key)) {
      if(preferences.getBoolean(key, false)) {
        _events.setImageResource(R.drawable.ic_campana);
        loadToken();
      }
    }
  }

  @Override
  public void onStop() {
    super.onStop();

    // Preferences are not watched while the screen is stopped. onResume registers the listener
    // again and calls setupBellEvents to pick up changes made in between.
    Pref.ins(ctx).unregisterChangedListener(VMain.this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
