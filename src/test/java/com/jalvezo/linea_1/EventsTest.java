/*
 * Checks the events screen as reached from the home screen. Rows come from the backend's events, a
 * row swiped open can be deleted and stays gone on the next load, and swipe state does not leak
 * onto recycled rows. An empty list shows the empty view. Events can also be set directly with
 * VEvents.setEvents, which skips the home screen and the request.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.activitys.VEvents;
import com.jalvezo.linea_1.activitys.VMain2;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.util.Pref;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class EventsTest extends AppTest {

    private static void touch(View view, int action, float x) {
        // A single-pointer touch at height 10 whose down time and event time are both now; only x
        // and the action vary between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    /** Drags the row left as a finger would and lets it settle open. */
    private static void swipeOpen(View swipeable) throws InterruptedException {
        touch(swipeable, MotionEvent.ACTION_DOWN, 300);
        touch(swipeable, MotionEvent.ACTION_MOVE, 150);
        // Pausing between move and up gives the up event a later timestamp than the move.
        Thread.sleep(150);
        touch(swipeable, MotionEvent.ACTION_UP, 150);
        // Lets 600 ms of looper time pass for the row to settle. A negative x afterwards shows it
        // stayed open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(swipeable.getX() < 0);
    }

    @Test
    public void eventsAreListedAndASwipedOneIsDeletedForGood() throws Exception {
        VMain2 home = start(VMain2.class, launch(false));
        // Waits for exactly one /events request and for the loading view to hide, so the list
        // opened next has its rows.
        waitFor(() -> Collections.frequency(backend.requests, "/events") == 1 && home.findViewById(R.id.event_loading).getVisibility() == View.GONE);
        click(home, R.id.events);
        VEvents events = start(VEvents.class, shadowOf(home).getNextStartedActivity());
        // Opening the events list clears the new-events flag.
        assertFalse(Pref.ins(app).isNewEvents());
        RecyclerView list = events.findViewById(R.id.list);
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Servicio extendido por Navidad", ((TextView) row.findViewById(R.id.msj_notificacion)).getText().toString());
        // Only the date prefix is checked, so the rest of the date format may change freely.
        assertTrue(((TextView) row.findViewById(R.id.date)).getText().toString().startsWith("20 de dic"));
        // Each of the three rows gets a different icon drawable, compared by the resource it was
        // created from.
        assertEquals(R.drawable.ic_notification_type_3, drawable(row));
        assertEquals(R.drawable.ic_mano, drawable(list.getChildAt(1)));
        assertEquals(R.drawable.ic_mecanica, drawable(list.getChildAt(2)));

        swipeOpen(row.findViewById(R.id.swipeable));
        row.findViewById(R.id.delete).performClick();
        row.findViewById(R.id.delete).performClick(); // a second tap while the row leaves
        // The deletion is stored in preferences under event id 7, and the adapter drops to two
        // rows even though delete was tapped twice.
        assertTrue(Pref.ins(app).isEventDeleted(7));
        assertEquals(2, list.getAdapter().getItemCount());

        // A new home screen makes a second /events request, and the deleted event must still be
        // absent, leaving two rows.
        VMain2 again = start(VMain2.class);
        waitFor(() -> Collections.frequency(backend.requests, "/events") == 2 && again.findViewById(R.id.event_loading).getVisibility() == View.GONE);
        click(again, R.id.events);
        VEvents kept = start(VEvents.class, shadowOf(again).getNextStartedActivity());
        assertEquals(2, ((RecyclerView) kept.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void aRowSwipedOpenIsShownClosedForTheNextEvent() throws Exception {
        List<Event> many = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            Event event = new Event();
            event.id = i;
            event.name = "Aviso " + i;
            many.add(event);
        }
        // Thirty events are placed straight on the screen class, so no backend request is
        // involved.
        VEvents.setEvents(many);
        RecyclerView list = start(VEvents.class).findViewById(R.id.list);
        swipeOpen(list.getChildAt(0).findViewById(R.id.swipeable));
        // Thirty scrolls of 100 px move the opened first row off screen, so its view can be reused
        // for a later event.
        for (int i = 0; i < 30; i++) list.scrollBy(0, 100);
        // Every row now attached must have zero translation, including any that reuses the opened
        // one's view.
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(0f, list.getChildAt(i).findViewById(R.id.swipeable).getTranslationX(), 0f);
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        // An empty list, not null, is what the screen receives here.
        VEvents.setEvents(new ArrayList<Event>());
        VEvents events = start(VEvents.class);
        assertEquals(View.VISIBLE, events.findViewById(R.id.empty).getVisibility());
    }

    private static int drawable(View row) {
        // Returns the resource id that the row's icon drawable was created from.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.img_notificacion)).getDrawable()).getCreatedFromResId();
    }
}
