/*
 * Stores and reads rows of the schedules table through one SQLiteDatabase handle, which the
 * constructor gets from DatabaseManager. insertarLista writes a whole list in one transaction by
 * calling insertarSchedules for each item. listarSchedules filters rows by station and type and
 * maps them to beans. deleteAll empties the table and restarts its ID_AUTO counter, and closeBD
 * releases the handle through DatabaseManager.
 */
package com.jalvezo.linea_1.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jalvezo.linea_1.database.AppDataBase;
import com.jalvezo.linea_1.database.DatabaseManager;
import com.jalvezo.linea_1.database.DatabaseVariables;
import com.jalvezo.linea_1.models.SchedulesBean;

import java.util.ArrayList;
import java.util.List;

public class SchedulesDao {

    private SQLiteDatabase db;
    private Context context;

    public SchedulesDao(Context context) {

        this.context = context;
        DatabaseManager.initializeInstance(new AppDataBase(context));
        // Every method uses this handle, so it must be opened here before any of them is called.
        db = DatabaseManager.getInstance().openDatabase();
    }

    public void insertarLista(List<SchedulesBean> listaEntidades) {
        Log.i("ACS", "saveAll(..:: iniciando: " + listaEntidades.size());

        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back the whole batch. The exception is only logged, so the caller is not told that
            // nothing was saved.
            db.beginTransaction();
            for (SchedulesBean schedulesBean : listaEntidades) {
                insertarSchedules(schedulesBean);
            }
            db.setTransactionSuccessful();
        } catch (Exception exc) {
            Log.e("ACS", "saveAll(..:: ERROR: " + exc.getMessage(), exc);
        } finally {
            db.endTransaction();
            Log.i("ACS", "saveAll(..:: finalizado");
        }
    }

    /**
     * The keys match column names in CREACION_TBL_SCHEDULES. ID_AUTO is left out so SQLite assigns
     * it, and fecha_creacionf stays null.
     */
    public void insertarSchedules(SchedulesBean schedulesBean) {
        ContentValues values = new ContentValues();
        values.put("id", schedulesBean.getId());
        values.put("id_station", schedulesBean.getId_station());
        values.put("type", schedulesBean.getType());
        values.put("time1", schedulesBean.getTime1());
        values.put("time2", schedulesBean.getTime2());
        db.insert(DatabaseVariables.TBL_SCHEDULES, null, values);
    }

    public ArrayList<SchedulesBean> listarSchedules(int id_station, int type) {
        ArrayList<SchedulesBean> listarSchedules = new ArrayList<>();
        SchedulesBean schedulesBean = null;
        Cursor cursor = null;
        // The ints are put into the SQL as quoted literals, and INTEGER affinity turns them back
        // into numbers. For example, station 3 and type 1 give "where sch.id_station = '3' and
        // sch.type= '1'". Columns are listed by name so that indexes 0 to 4 match the getters
        // below. If no row matches, the list comes back empty.
        cursor = db.rawQuery(" SELECT sch.id, sch.id_station, sch.type, sch.time1, sch.time2" +
                " FROM " + DatabaseVariables.TBL_SCHEDULES + " sch where sch.id_station = '" + id_station + "'" +
                " and sch.type= '" + type + "'", null);
        while (cursor.moveToNext()) {
            schedulesBean = new SchedulesBean();
            schedulesBean.setId(cursor.getInt(0));
            schedulesBean.setId_station(cursor.getInt(1));
            schedulesBean.setType(cursor.getInt(2));
            schedulesBean.setTime1(cursor.getString(3));
            schedulesBean.setTime2(cursor.getString(4));
            listarSchedules.add(schedulesBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listarSchedules;
    }

    //Borrar la tabla completa
    public void deleteAll() {
        db.delete(DatabaseVariables.TBL_SCHEDULES, null, null);
        // SQLITE_SEQUENCE holds the AUTOINCREMENT counter, so deleting this row makes the next
        // ID_AUTO start again at 1.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + DatabaseVariables.TBL_SCHEDULES + "'");
    }

    public void closeBD() {
        DatabaseManager.getInstance().closeDatabase();
    }
}
