/*
 * Wraps UserDao for reading, inserting and clearing users; each method creates its own dao, makes
 * one call and closes the database with closeBD before returning.
 */
package com.jalvezo.linea_1.controllers;

import android.content.Context;

import com.jalvezo.linea_1.dao.UserDao;
import com.jalvezo.linea_1.models.UserBean;

public class UserAction
{
    public UserBean getUsers(Context context)
    {
        UserDao dao = new UserDao(context);
        UserBean usuario = dao.getUsuarios();
        // The bean is read before closeBD runs, so it is returned after the connection has closed.
        dao.closeBD();

        return usuario;
    }

    public void insertUsers(Context context, UserBean usuario)
    {
        UserDao dao = new UserDao(context);
        dao.insertUsuario(usuario);
        dao.closeBD();
    }
    public void deleteAllUsers(Context context)
    {
        UserDao dao = new UserDao(context);
        dao.deleteAll();
        dao.closeBD();
    }
}
