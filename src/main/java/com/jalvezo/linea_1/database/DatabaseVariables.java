/*
 * Holds the database file name, the schema version, the table names and the CREATE statements that
 * AppDataBase runs and that the DAOs read from. Each table has an ID_AUTO autoincrement primary
 * key that is separate from the id column the DAOs fill. IF NOT EXISTS in every statement lets
 * onUpgrade run them on a database that already has the tables.
 */
package com.jalvezo.linea_1.database;

public interface DatabaseVariables {

    String DB_NAME = "linea1.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which rebuilds every table from
     * the statements below and keeps the columns that are still shared.
     */
    int DB_VERSION = 2;

    //NOMBRE TABLAS

    String TBL_SCHEDULES = "schedules";
    String TBL_USERS = "users";
    String TBL_STATIONS = "stations";


    //TABLA SCHEDULES
    String CREACION_TBL_SCHEDULES = "CREATE TABLE IF NOT EXISTS " + TBL_SCHEDULES + " ("
            + "ID_AUTO INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "id INTEGER,"
            + "id_station INTEGER,"
            + "type INTEGER,"
            + "time1 TEXT,"
            + "time2 TEXT,"
            + "fecha_creacionf" + " TEXT"
            + ")";

    //TABLA USERS
    String CREACION_TBL_USERS = "CREATE TABLE IF NOT EXISTS " + TBL_USERS + " ("
            + "ID_AUTO INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "id INTEGER,"
            + "name TEXT,"
            + "type_document INTEGER,"
            + "document TEXT,"
            + "email TEXT,"
            + "card_number TEXT,"
            + "token TEXT"
            + ")";

    //TABLA STATIONS
    String CREACION_TBL_STATIONS = "CREATE TABLE IF NOT EXISTS " + TBL_STATIONS + " ("
            + "ID_AUTO INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "id INTEGER,"
            + "name TEXT,"
            + "district TEXT,"
            + "address TEXT,"
            + "fecha_creacionf" + " TEXT"
            + ")";

}
