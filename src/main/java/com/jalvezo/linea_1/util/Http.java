/*
 * Chained builder for one request at a time: setUrl and paramBase set lasting state, and api and
 * param set the per-request path and query. A get or post variant copies URL plus path and base
 * plus request parameters into a DownloadTask, then clears the per-request part. DownloadTask
 * downloads off the main thread, parses the body with Gson into a Class or Type, and reports to L
 * on the main thread.
 */
package com.jalvezo.linea_1.util;

import android.os.AsyncTask;
import android.util.Log;

import com.jalvezo.linea_1.listeners.L;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class Http {
    public static final String TAG = "ACS.Http";

    private String mUrl;
    private String mMethod = "";
    /**
     * Each query starts with app=true, then the base pairs, then the per-request pairs.
     */
    private String mParamsBase = "app=true";
    private String mParams = "";

    private Gson gson;

    public Http(){
        gson = new Gson();
    }

    public Http setUrl(String url){
        mUrl = url;
        return this;
    }

    public Http api(String method){
        mMethod = method;
        return this;
    }

    /**
     * Base pairs last across requests, so paramBase("token","abc") makes each later query begin
     * "app=true&token=abc"; val must be non-null here, unlike in param.
     */
    public Http paramBase(String key, Object val){
        mParamsBase += "&";
        mParamsBase += key;
        mParamsBase += "=";
        mParamsBase += Util.paramEncode( val.toString() );
        return this;
    }

    /**
     * A null value sends the key with an empty value, so param("id", null) appends "&id="; other
     * values go through Util.paramEncode.
     */
    public Http param(String key, Object val){
        mParams += "&";
        mParams += key;
        mParams += "=";
        mParams += val==null ? "" : Util.paramEncode( val.toString() );
        return this;
    }

    public Http paramModel(String key, Object model){
        param(key, gson.toJson(model));
        return this;
    }

    /**
     * The task receives the concatenated strings before resetTempData runs, so the reset does not
     * affect the request already created.
     */
    public void get(){
        new DownloadTask<Void>(false, mUrl + mMethod , mParamsBase + mParams).execute();
        resetTempData();
    }

    public void post(){
        new DownloadTask<Void>(true, mUrl + mMethod , mParamsBase + mParams).execute();
        resetTempData();
    }

    public <T> void get(Class<T> classOfT, L<T> callback){
        new DownloadTask<T>(false, mUrl + mMethod,  mParamsBase + mParams, classOfT, callback).execute();
        resetTempData();
    }

    public <T> void post(Class<T> classOfT, L<T> callback){
        new DownloadTask<T>(true, mUrl + mMethod,  mParamsBase + mParams, classOfT, callback).execute();
        resetTempData();
    }

    /**
     * The given url replaces mUrl for this call only, and mMethod is still appended to it.
     */
    public <T> void get(String url, Class<T> classOfT, L<T> callback){
        new DownloadTask<T>(false, url + mMethod,  mParamsBase + mParams, classOfT, callback).execute();
        resetTempData();
    }

    public <T> void post(String url, Class<T> classOfT, L<T> callback){
        new DownloadTask<T>(true, url + mMethod,  mParamsBase + mParams, classOfT, callback).execute();
        resetTempData();
    }

    /**
     * The Type variants serve generic results such as lists, which a Class cannot express.
     */
    public <T> void get(Type typeOfT, L<T> callback){
        new DownloadTask<T>(false, mUrl + mMethod,  mParamsBase + mParams, typeOfT, callback).execute();
        resetTempData();
    }

    public <T> void post(Type typeOfT, L<T> callback){
        new DownloadTask<T>(true, mUrl + mMethod,  mParamsBase + mParams, typeOfT, callback).execute();
        resetTempData();
    }

    public <T> void get(String url, Type typeOfT, L<T> callback){
        new DownloadTask<T>(false, url + mMethod,  mParamsBase + mParams, typeOfT, callback).execute();
        resetTempData();
    }

    public <T> void post(String url, Type typeOfT, L<T> callback){
        new DownloadTask<T>(true, url + mMethod,  mParamsBase + mParams, typeOfT, callback).execute();
        resetTempData();
    }

    /**
     * The URL and base parameters are kept, so the next api call reuses them.
     */
    private void resetTempData(){
        mParams = "";
        mMethod = "";
    }

    /**
     * As an AsyncTask, onPreExecute and onPostExecute run on the main thread and doInBackground on
     * a worker; the constructors set at most one of classOfT and typeOfT.
     */
    private class DownloadTask<T> extends AsyncTask<Void, Void, T> {

        private final boolean byPost;
        private final String url;
        private final String params;
        private final Class<T> classOfT;
        private final Type typeOfT;
        private final L<T> callback;
        /**
         * Written only in doInBackground; onPostExecute checks it, not the result, to choose
         * between onSuccess and onError.
         */
        private String error;

        DownloadTask(boolean byPost, String url, String params){
            this.byPost = byPost;
            this.url = url;
            this.params = params;
            classOfT = null;
            typeOfT = null;
            callback = null;
        }

        DownloadTask(boolean byPost, String url, String params,
                     Class<T> classOfT,
                     L<T> callback){
            this.byPost = byPost;
            this.url = url;
            this.params = params;
            this.classOfT = classOfT;
            typeOfT = null;
            this.callback = callback;
        }

        DownloadTask(boolean byPost, String url, String params,
                     Type typeOfT,
                     L<T> callback){
            this.byPost = byPost;
            this.url = url;
            this.params = params;
            classOfT = null;
            this.typeOfT = typeOfT;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if(callback != null)
                callback.onStart();
        }

        @Override
        protected T doInBackground(Void... voids) {
            try {
                String json = Util.getUrlContent(byPost, url, params);
                // the body may carry the session token, so only its size is logged
                Log.i(TAG, "Result length: " + (json == null ? 0 : json.length()));

                Object obj;
                // classOfT takes precedence when set; otherwise the Type is used, as for the
                // TypeToken list in Api.events.
                if(classOfT != null){
                    obj = gson.fromJson(json, classOfT);
                }
                else {
                    obj = gson.fromJson(json, typeOfT);
                }

                // A null parse result, which Gson gives for an empty body, is reported as an error
                // with a fixed message.
                if(obj != null)
                    return (T) obj;
                else
                    error = "classOfT is null";
            }
            catch (Exception e){
                // Network and parse failures are stored in error and delivered to onError; one
                // without a message is named by its class.
                e.printStackTrace();
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            }

            return null;
        }

        @Override
        protected void onPostExecute(T rsp) {
            // Without a callback, the outcome is not delivered anywhere.
            if(callback != null){
                if(error == null)
                    callback.onSuccess(rsp);
                else {
                    Log.e(TAG,"error: " + error);
                    callback.onError(error);
                }
            }
        }
    }
}
