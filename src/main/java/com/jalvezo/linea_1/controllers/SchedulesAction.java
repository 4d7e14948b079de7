/*
 * Clears schedules through a short-lived SchedulesDao: create it, call deleteAll, then closeBD.
 */
package com.jalvezo.linea_1.controllers;

import android.content.Context;

import com.jalvezo.linea_1.dao.SchedulesDao;

public class SchedulesAction
{
    public void deleteAllSchedules(Context context)
    {
        SchedulesDao dao = new SchedulesDao(context);
        dao.deleteAll();
        dao.closeBD();
    }
}
