/*
 * Opens VStations and checks its station list: three rows with the first header tinted, a tap that
 * expands a station to today's departures with the next one marked, only one station open at a
 * time, and a second tap that closes it. The expected rows come from SchedulesDao with a day type
 * the test computes itself. The test moves the JVM default time zone so that local time is near
 * noon, and restores it after each test.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvezo.linea_1.activitys.VStations;
import com.jalvezo.linea_1.dao.SchedulesDao;
import com.jalvezo.linea_1.models.SchedulesBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class StationsTest extends AppTest {
    /**
     * Captured when JUnit builds the instance for each test, so restoreZone puts back the zone
     * from before the change.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static int color(View view) {
        // Assumes a ColorDrawable background; any other kind throws ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    @Config(qualifiers = "h800dp") // tall enough for an open station and the next header
    public void stationsExpandToTodaysSchedulesWithTheNextDepartureMarked() {
        // a zone in which it is about noon now, so that departures lie on both sides
        int hourUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks a whole-hour offset that makes local time about 12. With hourUtc 20:
        // (12-20+36)%24-12 = 4-12 = -8, giving GMT-8. With hourUtc 3: 45%24-12 = 9, giving GMT+9.
        // The +36 keeps the left side positive, since Java's % keeps the sign, and the offset
        // stays within -12..+11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (12 - hourUtc + 36) % 24 - 12)));
        launch(false);
        VStations stations = start(VStations.class);
        RecyclerView list = stations.findViewById(R.id.lista_horarios);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Estación Central", ((TextView) first.findViewById(R.id.estacion_horario)).getText().toString());
        assertEquals("Distrito: Cercado", ((TextView) first.findViewById(R.id.distrito_horario)).getText().toString());
        assertEquals("Av. Principal 100", ((TextView) first.findViewById(R.id.direccion_horario)).getText().toString());
        assertEquals(Color.parseColor("#D2ECD3"), color(first.findViewById(R.id.head)));
        assertEquals(Color.WHITE, color(second.findViewById(R.id.head)));

        Calendar now = Calendar.getInstance();
        String day = new SimpleDateFormat("MM-dd").format(now.getTime());
        // A listed MM-dd holiday or a Sunday gives 3 before the Saturday check, so a Saturday on
        // 12-25 is type 3, not 2.
        int type = now.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || Arrays.asList("01-01", "05-01", "06-29",
                "07-28", "07-29", "08-30", "10-08", "11-01", "12-08", "12-25").contains(day) ? 3
                : now.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ? 2 : 1;
        List<SchedulesBean> today = new SchedulesDao(app).listarSchedules(1, type);
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String next = null;
        // Takes the first time1 whose "HH:mm:00" is later than now's "HH:mm:ss". Zero-padded fixed
        // widths make the string comparison match time order. Example: at 12:03:10, "12:00:00" is
        // skipped and "12:10:00" wins, so next is "12:10". This relies on the DAO rows coming in
        // time order.
        for (SchedulesBean s : today) if (next == null && (s.getTime1() + ":00").compareTo(time) > 0) next = s.getTime1();

        first.findViewById(R.id.head).performClick();
        // Runs the work posted by the click before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        View open = list.getChildAt(0);
        assertEquals(View.VISIBLE, open.findViewById(R.id.cuerpo1).getVisibility());
        assertEquals(R.drawable.ic_arrow_top, shadowOf(((ImageView) open.findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());
        RecyclerView inner = open.findViewById(R.id.lista);
        // The open station shows exactly the DAO's rows for station 1 and today's day type.
        assertEquals(today.size(), inner.getAdapter().getItemCount());
        int marked = 0;
        // Only the laid-out children are checked, not every adapter item, which is why the taller
        // screen qualifier matters.
        for (int i = 0; i < inner.getChildCount(); i++) {
            View row = inner.getChildAt(i);
            boolean isNext = ((TextView) row.findViewById(R.id.hora_1)).getText().toString().equals(next);
            assertEquals(isNext ? Color.parseColor("#49a942") : Color.WHITE, color(row.findViewById(R.id.time1_cont)));
            if (isNext) marked++;
        }
        assertEquals(1, marked);

        // Opening the second station must close the first, and its arrow goes back to ic_arrow.
        list.getChildAt(1).findViewById(R.id.head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cuerpo1).getVisibility());
        assertTrue(R.drawable.ic_arrow == shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.arrow)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.cuerpo1).getVisibility());

        // A tap on the header of the open station closes it again.
        list.getChildAt(1).findViewById(R.id.head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.cuerpo1).getVisibility());
    }
}
