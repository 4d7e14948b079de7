/*
 * Shows AlertDialogs and reports the user's choice through an L<Boolean>: true for OK, and false
 * for Cancel or a cancelled dialog. Every overload funnels into the five-argument info and differs
 * only in title, resource lookup, cancel button and callback. confirm is the variant with a Cancel
 * button, and only onSuccess is ever called on the callback.
 */
package com.jalvezo.linea_1.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.jalvezo.linea_1.listeners.L;

public class Alert {

    /**
     * callback may be null; each listener checks it, so a dialog can be shown without reporting
     * anything.
     */
    public static void info(final Context context, String title, String content, boolean showCancel, final L<Boolean> callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(callback != null)
                    callback.onSuccess(true);
            }
        });

        if(showCancel){
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(callback != null)
                        callback.onSuccess(false);
                }
            });
        }

        // Button clicks dismiss rather than cancel the dialog, so this runs only for cancellation
        // such as a back press, and reports false like Cancel.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(callback != null)
                    callback.onSuccess(false);
            }
        });

        // Any exception from show is logged under the ACS tag and swallowed, so no callback runs
        // in that case.
        try {
            builder.show();
        }
        catch (Exception e){ Log.e("ACS",e.getMessage()); }
    }

    public static void info(Context context, String content, L<Boolean> callback){
        info(context,null, content,false,callback);
    }

    public static void info(Context context, String title, String content) {
        info(context,title, content,false,null);
    }

    public static void info(Context context, String title, String content, L<Boolean> callback) {
        info(context,title,content,false,callback);
    }

    /**
     * The resId overloads resolve the text with context.getString before delegating, so an unknown
     * id throws there, outside the try.
     */
    public static void info(Context context, int resId, L<Boolean> callback) {
        info(context,null,context.getString(resId),false,callback);
    }

    public static void info(Context context, String content) {
        info(context,null,content,false,null);
    }

    public static void info(Context context, int resId) {
        info(context,null,context.getString(resId),false,null);
    }

    /**
     * Same dialog with a Cancel button: the callback gets true for OK and false for Cancel or
     * cancellation.
     */
    public static void confirm(Context context, String content, L<Boolean> callback){
        info(context,null,content,true,callback);
    }

    public static void confirm(Context context, int resId, L<Boolean> callback){
        confirm(context,context.getString(resId),callback);
    }
}
