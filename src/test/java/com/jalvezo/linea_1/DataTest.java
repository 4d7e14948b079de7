/*
 * Exercises the local SQLite layer through the user, station and schedule actions and DAOs, then
 * checks how a database left at schema version 1 is opened. The first test inserts, reads back and
 * clears each table in turn, so each read assumes the table held nothing before. The second test
 * writes the old file directly, sets its version to 1 and closes it before any AppDataBase opens
 * it, then inspects the columns that result.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvezo.linea_1.controllers.SchedulesAction;
import com.jalvezo.linea_1.controllers.StationAction;
import com.jalvezo.linea_1.controllers.UserAction;
import com.jalvezo.linea_1.dao.SchedulesDao;
import com.jalvezo.linea_1.dao.StationDao;
import com.jalvezo.linea_1.database.AppDataBase;
import com.jalvezo.linea_1.database.DatabaseVariables;
import com.jalvezo.linea_1.models.SchedulesBean;
import com.jalvezo.linea_1.models.StationBean;
import com.jalvezo.linea_1.models.UserBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataTest extends AppTest {

    /**
     * Sets time1 and time2 to the same value, so whichever column a query reads back matches the
     * given time.
     */
    private static SchedulesBean schedule(int station, int type, String time) {
        SchedulesBean s = new SchedulesBean();
        s.setId_station(station);
        s.setType(type);
        s.setTime1(time);
        s.setTime2(time);
        return s;
    }

    @Test
    public void localTablesStoreListAndClear() {
        UserBean user = new UserBean();
        user.setId(9);
        user.setName("Ana");
        user.setDocument(45678912);
        user.setCard_number("4012345");
        user.setToken("tk");
        new UserAction().insertUsers(app, user);
        UserBean read = new UserAction().getUsers(app);
        assertEquals(45678912, read.getDocument());
        assertEquals("4012345", read.getCard_numberss());
        assertEquals("tk", read.getToken());
        new UserAction().deleteAllUsers(app);
        // After deleteAllUsers, getUsers returns null rather than an empty bean.
        assertNull(new UserAction().getUsers(app));

        StationBean station = new StationBean();
        station.setId(4);
        station.setName("Norte");
        station.setDistrict("Comas");
        station.setAddress("Av. 1");
        StationDao stations = new StationDao(app);
        // The same bean is inserted twice and index 1 is read back, so the list keeps both copies
        // instead of merging them by id 4.
        stations.insertarLista(Arrays.asList(station, station));
        assertEquals("Comas", stations.listarStation().get(1).getDistrict());
        SchedulesDao schedules = new SchedulesDao(app);
        // Three rows go in: station 4 type 1, station 4 type 2 and station 5 type 1. Filtering on
        // (4, 1) must drop the other two, leaving only the 06:00 row.
        schedules.insertarLista(Arrays.asList(schedule(4, 1, "06:00"), schedule(4, 2, "07:00"), schedule(5, 1, "08:00")));
        List<SchedulesBean> weekday = schedules.listarSchedules(4, 1);
        assertEquals(1, weekday.size());
        assertEquals("06:00", weekday.get(0).getTime1());

        // Both deletes take only the context, and the DAO instances made earlier see the emptied
        // tables afterwards.
        new StationAction().deleteAllStations(app);
        new SchedulesAction().deleteAllSchedules(app);
        assertTrue(stations.listarStation().isEmpty());
        assertTrue(schedules.listarSchedules(4, 2).isEmpty());
    }

    @Test
    public void upgradingAVersionOneDatabaseKeepsSharedColumns() {
        // Builds a version-1 file by hand under the same database name, with an old_note column
        // and no time2, so AppDataBase finds an existing older schema.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(DatabaseVariables.DB_NAME), null);
        old.execSQL("CREATE TABLE schedules (ID_AUTO INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, id_station INTEGER, type INTEGER, time1 TEXT, old_note TEXT)");
        old.execSQL("INSERT INTO schedules (id, id_station, type, time1, old_note) VALUES (1, 3, 2, '09:15', 'x')");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new AppDataBase(app).getWritableDatabase();
        // Shared columns keep their values across the upgrade: station 3 and 09:15 survive. The
        // added time2 column reads null for the old row.
        Cursor c = db.rawQuery("SELECT id_station, type, time1, time2 FROM schedules", null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        assertEquals("09:15", c.getString(2));
        assertNull(c.getString(3));
        c.close();
        // The stations table must have exactly these columns in this order, even though the old
        // file had no stations table at all.
        assertEquals(new ArrayList<>(Arrays.asList("ID_AUTO", "id", "name", "district", "address", "fecha_creacionf")),
                AppDataBase.getColumns(db, "stations"));
        // indexOf giving -1 shows that old_note is not carried into the new schedules table.
        assertEquals(-1, AppDataBase.getColumns(db, "schedules").indexOf("old_note"));
        db.close();
    }
}
