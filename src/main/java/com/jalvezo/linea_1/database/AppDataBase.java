/*
 * Creates and upgrades the SQLite file named in DatabaseVariables using SQLiteOpenHelper. onCreate
 * runs the three CREATE TABLE IF NOT EXISTS statements. onUpgrade runs them again, then rebuilds
 * each table from its current statement while keeping the data in the columns that the old and new
 * layouts share. getColumns and join are the helpers that rebuildTable uses to build that copy.
 */
package com.jalvezo.linea_1.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppDataBase extends SQLiteOpenHelper {
    public AppDataBase(Context context) {
        super(context, DatabaseVariables.DB_NAME, null, DatabaseVariables.DB_VERSION);
    }

    /**
     * Because the statements use IF NOT EXISTS, this can run again on an existing database, as
     * onUpgrade does.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DatabaseVariables.CREACION_TBL_SCHEDULES);
        db.execSQL(DatabaseVariables.CREACION_TBL_USERS);
        db.execSQL(DatabaseVariables.CREACION_TBL_STATIONS);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.beginTransaction();
        // Creates tables the old version lacked, so rebuildTable can rename each table without
        // failing.
        onCreate(db);
        rebuildTable(db, DatabaseVariables.TBL_SCHEDULES, DatabaseVariables.CREACION_TBL_SCHEDULES);
        rebuildTable(db, DatabaseVariables.TBL_USERS, DatabaseVariables.CREACION_TBL_USERS);
        // A throw before setTransactionSuccessful leaves the transaction unmarked, so the partial
        // rebuild is not committed.
        rebuildTable(db, DatabaseVariables.TBL_STATIONS, DatabaseVariables.CREACION_TBL_STATIONS);
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Copies only the columns that exist in both layouts. For example, an old table with a,b,c and
     * a new one with b,c,d copies b and c, and d is left null. ID_AUTO is in both layouts, so
     * existing keys survive the rebuild.
     */
    private void rebuildTable(SQLiteDatabase db, String tblName, String crear) {
        final List<String> columns = getColumns(db, tblName);
        db.execSQL("ALTER table " + tblName + " RENAME TO 'temp_" + tblName + "'");
        db.execSQL(crear);
        // retainAll keeps the old table's column order. Both the INSERT list and the SELECT list
        // use this same order, so each value goes to the column with the same name.
        columns.retainAll(getColumns(db, tblName));
        final String cols = join(columns, ",");
        // Produces, for example, "INSERT INTO users (ID_AUTO,id,name) SELECT ID_AUTO,id,name from
        // temp_users".
        db.execSQL(String.format("INSERT INTO %s (%s) SELECT %s from temp_%s", tblName, cols, cols, tblName));
        db.execSQL("DROP table 'temp_" + tblName + "'");
    }

    public static List<String> getColumns(SQLiteDatabase db, String tableName) {
        List<String> ar = null;
        Cursor c = null;
        try {
            // "limit 1" keeps the query small, since only the column names are needed.
            c = db.rawQuery("select * from " + tableName + " limit 1", null);
            if (c != null) {
                // Copied into an ArrayList because rebuildTable calls retainAll, which a fixed-size
                // Arrays.asList list rejects. The names come even from an empty table. Returns
                // null on error.
                ar = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return ar;
    }

    /**
     * Puts delim between elements but not at either end, so ["a","b","c"] with "," gives "a,b,c",
     * and an empty list gives "".
     */
    public static String join(List<String> list, String delim) {
        final StringBuilder buf = new StringBuilder();
        final int num = list.size();
        for (int i = 0; i < num; i++) {
            if (i != 0)
                buf.append(delim);
            buf.append(list.get(i));
        }
        return buf.toString();
    }



    public void deleteStuff(SQLiteDatabase db) {
        db.execSQL("CREATE table 'temp_ids'(IDSERVICIO INTEGER)");
        db.execSQL("INSERT INTO 'temp_ids' (IDSERVICIO) SELECT DISTINCT S.IDSERVICIO FROM SERVICIO S, DATOS_FOTOS F WHERE S.IDSERVICIO=F.IDSERVICE AND F.FLAGSYNC=0 UNION SELECT IDSERVICIO FROM SERVICIO WHERE FLAGSYNCMOBILE = 0");
        db.execSQL("DELETE FROM SERVICIO WHERE IDSERVICIO not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DELETE FROM GRUPO_TRABAJO WHERE ID_GRUPO_TRABAJO not in(SELECT ID_GRUPO_TRABAJO FROM 'temp_ids');");
        db.execSQL("DELETE FROM DATOS_FOTOS_AUX WHERE IDSERVICE not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DELETE FROM DATOS_FORMULARIOS_AUX WHERE SERVICEID not in(SELECT IDSERVICIO FROM 'temp_ids');");
        //alertas
        db.execSQL("DELETE FROM ALERTAS;");
        db.execSQL("INSERT INTO ALERTAS (ULTIMA_SYNC,SWITCH_WIFI,SWITCH_ALERT,TIME_ALERTA,PUBLICIDAD) VALUES(0,0,0,0,0)");
        //Borrar fotos inecesarias
        db.execSQL("DELETE FROM DATOS_FOTOS WHERE IDSERVICE not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DELETE FROM DATOS_FOTOS WHERE ID not in(select p.id from DATOS_FOTOS p, DATOS_FORMULARIOS f where p.IDFORMDATA=f.IDFORMDATA AND p.IDSERVICE=f.SERVICEID);");
        db.execSQL("DELETE FROM RESPUESTAS_FORMULARIOS WHERE SERVICEID not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DELETE FROM DATOS_FORMULARIOS WHERE SERVICEID not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DELETE FROM EXTRAFIELDS WHERE SERVICEID not in(SELECT IDSERVICIO FROM 'temp_ids');");
        db.execSQL("DROP table 'temp_ids';");
    }
}
