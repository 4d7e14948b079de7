/*
 * Saves and loads the single user record used by the app in the users table, through a handle that
 * the constructor opens via DatabaseManager. insertUsuario writes a row, getUsuarios maps the
 * first row back to a UserBean, deleteAll clears the table and its autoincrement counter, and
 * closeBD releases the handle.
 */
package com.jalvezo.linea_1.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvezo.linea_1.database.AppDataBase;
import com.jalvezo.linea_1.database.DatabaseManager;
import com.jalvezo.linea_1.database.DatabaseVariables;
import com.jalvezo.linea_1.models.UserBean;

public class UserDao {

    private SQLiteDatabase db;
    private Context context;

    /**
     * Column names from CREACION_TBL_USERS, used as ContentValues keys in insertUsuario.
     */
    String id = "id";
    String name = "name";
    String email = "email";
    String token = "token";
    String type_document = "type_document";
    String document = "document";
    String card_number = "card_number";

    public UserDao(Context context) {
        this.context = context;
        DatabaseManager.initializeInstance(new AppDataBase(context));
        db = DatabaseManager.getInstance().openDatabase();
    }

    public void insertUsuario(UserBean userBean) {
        ContentValues values = new ContentValues();
        values.put(id, userBean.getId());
        values.put(name, userBean.getName());
        values.put(email, userBean.getEmail());
        values.put(token, userBean.getToken());
        values.put(type_document, userBean.getType_document());
        values.put(document, userBean.getDocument());
        values.put(card_number, userBean.getCard_number());
        db.insert(DatabaseVariables.TBL_USERS, null, values);
    }

    /**
     * Only the first row is read, so after several inserts without deleteAll the oldest one is
     * returned. It returns null when the table is empty.
     */
    public UserBean getUsuarios() {
        UserBean usuario = null;
        Cursor cursor = null;
        if (db.isOpen()) {
            cursor = db.rawQuery(" SELECT * FROM " +
                    DatabaseVariables.TBL_USERS, null);
            if (cursor.moveToFirst()) {
                usuario = new UserBean();
                // SELECT * puts ID_AUTO at index 0, so the indexes follow the schema order: 1 id,
                // 2 name, 3 type_document, 4 document, 5 email, 6 card_number, 7 token.
                usuario.setId(cursor.getInt(1));
                usuario.setName(cursor.getString(2));
                usuario.setType_document(cursor.getInt(3));
                usuario.setDocument(cursor.getInt(4));
                usuario.setEmail(cursor.getString(5));
                usuario.setCard_number(cursor.getString(6));
                usuario.setCard_numberss(cursor.getString(6));
                usuario.setToken(cursor.getString(7));

            }
            if (cursor != null) {
                cursor.close();
            }
            return usuario;
        } else {
            // When the handle is closed, it is reopened but null is still returned, so the caller
            // has to call again to get the user.
            db = DatabaseManager.getInstance().openDatabase();
            return null;
        }
    }

    //Borrar la tabla completa
    public void deleteAll() {
        db.delete(DatabaseVariables.TBL_USERS, null, null);
        db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = '" + DatabaseVariables.TBL_USERS + "'");
    }

    public void closeBD() {
        DatabaseManager.getInstance().closeDatabase();
    }
}
