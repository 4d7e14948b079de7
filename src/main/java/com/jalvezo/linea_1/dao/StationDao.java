/*
 * Stores and reads rows of the stations table through a SQLiteDatabase handle that the constructor
 * opens via DatabaseManager. A list is saved in a single transaction by looping over
 * insertarStation, and listarStation reads back every row. deleteAll clears the table and resets
 * its autoincrement counter, and closeBD releases the handle.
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
import com.jalvezo.linea_1.models.StationBean;

import java.util.ArrayList;
import java.util.List;

public class StationDao {

    private SQLiteDatabase db;
    private Context context;

    public StationDao(Context context) {
        this.context = context;
        DatabaseManager.initializeInstance(new AppDataBase(context));
        db = DatabaseManager.getInstance().openDatabase();
    }

    public void insertarLista(List<StationBean> listaEntidades) {
        Log.i("ACS", "saveAll(..:: iniciando: " + listaEntidades.size());

        try {
            // If an insert throws, the flag below is never set, so endTransaction rolls back every
            // row of the list. The error is only logged.
            db.beginTransaction();
            for (StationBean stationBean : listaEntidades) {
                insertarStation(stationBean);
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
     * ID_AUTO is left for SQLite to assign, and fecha_creacionf is left null.
     */
    public void insertarStation(StationBean stationBean) {
        ContentValues values = new ContentValues();
        values.put("id", stationBean.getId());
        values.put("name", stationBean.getName());
        values.put("district", stationBean.getDistrict());
        values.put("address", stationBean.getAddress());
        db.insert(DatabaseVariables.TBL_STATIONS, null, values);
    }

    public ArrayList<StationBean> listarStation() {
        ArrayList<StationBean> listarStation = new ArrayList<>();
        StationBean stationBean = null;
        Cursor cursor = null;
        // SELECT * returns columns in CREACION_TBL_STATIONS order, with ID_AUTO at index 0. That
        // is why reading starts at index 1, and fecha_creacionf at index 5 is not read. Adding or
        // reordering columns in that schema shifts these indexes.
        cursor = db.rawQuery("SELECT * FROM " + DatabaseVariables.TBL_STATIONS, null);
        while (cursor.moveToNext()) {
            stationBean = new StationBean();
            stationBean.setId(cursor.getInt(1));
            stationBean.setName(cursor.getString(2));
            stationBean.setDistrict(cursor.getString(3));
            stationBean.setAddress(cursor.getString(4));
            listarStation.add(stationBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listarStation;
    }

    //Borrar la tabla completa
    public void deleteAll() {
        db.delete(DatabaseVariables.TBL_STATIONS, null, null);
        // Removing the SQLITE_SEQUENCE row restarts ID_AUTO at 1 for the next insert.
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + DatabaseVariables.TBL_STATIONS + "'");
    }

    public void closeBD() {
        DatabaseManager.getInstance().closeDatabase();
    }
}
