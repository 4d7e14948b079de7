/*
 * Shares one SQLiteDatabase among every caller and counts how many callers hold it open.
 * initializeInstance must run before getInstance, or getInstance returns null. Each openDatabase
 * must be matched by one closeDatabase, so that the database is closed only when the count falls
 * back to zero.
 */
package com.jalvezo.linea_1.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One shared database for every DAO. The open count lets each closeDatabase() close it only when
 * the last user closes.
 */
public class DatabaseManager {
    private static DatabaseManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    /**
     * Only the first helper passed in is kept; later calls are ignored because the instance
     * already exists.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DatabaseManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Opens when this is the first holder, or when the held database is missing or was closed
        // elsewhere; a count going from 1 to 2 reuses the open one.
        if (++mOpenCounter == 1 || mDatabase == null || !mDatabase.isOpen())
            mDatabase = mDatabaseHelper.getWritableDatabase();
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        if (--mOpenCounter == 0)
            mDatabase.close();
    }
}
