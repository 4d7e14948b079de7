/*
 * Clears stations through a short-lived StationDao: create it, call deleteAll, then closeBD.
 */
package com.jalvezo.linea_1.controllers;

import android.content.Context;

import com.jalvezo.linea_1.dao.StationDao;

public class StationAction
{
    public void deleteAllStations(Context context)
    {
        StationDao dao = new StationDao(context);
        dao.deleteAll();
        dao.closeBD();
    }
}
