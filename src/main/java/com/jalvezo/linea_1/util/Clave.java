/*
 * Derives a hex MD5 value from a slice of a string, and fetches a server token in two ways:
 * through Api and Http callbacks, or through a one-off Volley request. Both fetchers return a
 * one-element array slot that their listeners write into.
 */
package com.jalvezo.linea_1.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvezo.linea_1.listeners.LL;
import com.jalvezo.linea_1.models.Rsp;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Clave {
    private static final String SECRET_KEY = "clave_bitminds";
    private static final String SALT = "salt_bitminds";

    // MD5 (hex) of characters 5..19 of the input plus a fixed suffix
    public static String getBitMindsClave(String inVal) {

        // Needs at least 20 characters, or substring throws; for example
        // "abcdefghijklmnopqrstuvwxyz" keeps "fghijklmnopqrst" (indices 5 to 19) before the suffix
        // is added.
        inVal = (inVal.substring(5, 20) + "BMC_SUFFIX_PLACEHOLDER");

        java.security.MessageDigest md = null;
        String output="";
        try {
            md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = new byte[0];
            md.reset();
            array = inVal.getBytes();
            md.update(array);
            byte[] array1 = md.digest();
            StringBuffer sb=new StringBuffer();
            for (int i=0; i < array1.length; ++i) {
                // & 0xFF maps the signed byte to 0..255, so -16 gives 240, "f0"; single digits
                // such as 10, "a", get a leading 0, so the 16-byte digest yields 32 characters.
                String h=Integer.toHexString(array1[i] & 0xFF);
                if (h.length() == 1)
                    sb.append('0');
                sb.append(h);
            }
            output=sb.toString();
        } catch(NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty output is returned.
            e.printStackTrace();
        }

        return output;
    }

    public static void Clave(){

    }

    public static String getTokenBMC1 (Context context){
        // The one-element array lets the anonymous listener write a value that the enclosing
        // method reads.
        final String[] retorno = {""};
        Api.ins(context).getTokenBMC(new LL<Rsp>() {
            @Override
            public void onSuccess(Rsp rsp) {
                // A failed response is routed to onError, so retorno holds rsp.msg whether ok is
                // true or false; a transport error stores its own text.
                if (rsp.ok)
                    retorno[0] = rsp.msg;
                else
                    this.onError(rsp.msg);
            }

            @Override
            public void onError(String msg) {
                retorno[0] = msg;
            }
        });
        return retorno[0];
    }

    public static String getTokenBMC(Context context){
        final String[] respuesta = {""};

        // A new Volley queue is created on each call and stopped once it has answered.
        RequestQueue queue = Volley.newRequestQueue(context);

        // Fixed URL, independent of Api's base URL and without the app and token base parameters
        // that Http adds.
        String url = "https://api.transit.example/mobile-api/bitmindstoken/get_token";

        // Request a string response from the provided URL. first section params: Method, URL string, respListener, respError
        StringRequest stringPost = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    //Listener | Response
                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped on either outcome, since it serves this single
                        // request.
                        queue.stop();
                        try {
                            JSONObject objetoResponse = new JSONObject(response);
                            // Only msg is kept; a body that is not JSON or has no msg is logged
                            // and leaves respuesta empty.
                            respuesta[0] = objetoResponse.getString("msg");
                        } catch (JSONException e) {
                            Log.e("ERROR", "JSONException", e);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            //Error Listener
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", "onErrorResponse", error);
                queue.stop();
            }
        });
        queue.add(stringPost);


        return respuesta[0];
    }


}
