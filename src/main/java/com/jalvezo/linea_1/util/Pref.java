/*
 * Keeps app settings and session data in one private SharedPreferences file, shared as a single
 * instance across the process. The typed getters read with a default, and the setters write
 * through one shared editor that commits each change synchronously. The named helpers build on
 * these with fixed keys; some keys end with an event id or the current day. The user and verify
 * objects are stored as Gson JSON strings.
 */
package com.jalvezo.linea_1.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.models.Verify;
import com.google.gson.Gson;

public class Pref {


    private static final String PREF_NAME = "ACS_v5";
    /**
     * Created by the first call to ins and kept for the life of the process.
     */
    private static Pref mInstance;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write, so each setter both puts and commits its own value.
     */
    private SharedPreferences.Editor editor;

    private Pref(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }


    /**
     * Only the first call's context opens the file; the contexts passed to later calls are
     * ignored.
     */
    public static Pref ins(Context context) {
        if (mInstance == null) {
            mInstance = new Pref(context);
        }
        return mInstance;
    }

    /**
     * A missing key reads as the empty string, and getUser and getVerify rely on that.
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public String getString(String key, String fallback) {
        return sharedPreferences.getString(key, fallback);
    }

    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public int getInt(String key, int fallback) {
        return sharedPreferences.getInt(key, fallback);
    }

    public boolean getBoolean(String key, boolean fallback) {
        return sharedPreferences.getBoolean(key, fallback);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void setString(String key, String val) {
        editor.putString(key, val);
        // commit writes to disk before it returns, so a value is readable right after its setter
        // finishes.
        editor.commit();
    }

    public void setInt(String key, int val) {
        editor.putInt(key, val);
        editor.commit();
    }

    public void setBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        editor.commit();
    }

    public void setLong(String key, long val) {
        editor.putLong(key, val);
        editor.commit();
    }

    public long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    public long getLong(String key, long fallback) {
        return sharedPreferences.getLong(key, fallback);
    }

    public boolean has(String key) {
        return sharedPreferences.contains(key);
    }


    /**
     * Clears every key in the file, not just the user data, including the FCM token, the rated and
     * welcome flags, and the deleted-event marks.
     */
    public void logout() {
        editor.clear();
        editor.commit();
    }


    public void setUser(User object) {
        // A null user is stored as the empty string, so the key still exists afterwards.
        String json = object == null ? "" : new Gson().toJson(object);
        setString("me", json);
    }

    public User getUser() {
        String json = getString("me");
        // An empty or missing value is parsed as "{}", so this returns a User with default fields
        // instead of null.
        if (json.isEmpty())
            json = "{}";
        return new Gson().fromJson(json, User.class);
    }

    public void setVerify(Verify object) {
        setString("verify2", object == null ? "" : new Gson().toJson(object));
    }

    public Verify getVerify() {
        String json = getString("verify2");
        if (json.isEmpty()) {
            json = "{}";
        }
        return new Gson().fromJson(json, Verify.class);
    }

    public boolean hasVerify() {
        // Checks only that the key exists, so it is still true after setVerify(null) has stored
        // the empty string.
        return has("verify2");
    }

    public void setTokenFCM(String token) {
        setString("token_fcm", token);
    }

    public String getTokenFCM() {
        return getString("token_fcm");
    }

    public void setOmittedWelcome(boolean omitted) {
        setBoolean("omitted_welcome", omitted);
    }

    public boolean isOmittedWelcome() {
        return getBoolean("omitted_welcome");
    }


    public void setRated(boolean rated) {
        setBoolean("rated_v2", rated);
    }

    public boolean isRated() {
        return getBoolean("rated_v2");
    }


    public void setEventDeleted(int id) {
        // Each id has its own key, so id 42 is stored under "event_deleted_42"; these keys stay
        // until logout.
        setBoolean("event_deleted_" + id, true);
    }

    public boolean isEventDeleted(int id) {
        return getBoolean("event_deleted_" + id);
    }


    public void setOpenings(int open) {
        setInt("openings", open);
    }

    public int getOpenings() {
        return getInt("openings");
    }

    public void setNewEvents(boolean val) {
        setBoolean("new_events", val);
    }

    public boolean isNewEvents() {
        return getBoolean("new_events");
    }


    // Flag is stored per calendar day, so the alert can show again the next day
    public void setCardBalanceAlertShown() {
        // The key ends with the day's date in the dd-MM-yyyy pattern; flags from earlier days are
        // never removed.
        setBoolean("card_balance_alert_shown_" + Util.dateFormat(System.currentTimeMillis(), "dd-MM-yyyy"), true);
    }

    public boolean isCardBalanceAlertShown() {
        return getBoolean("card_balance_alert_shown_" + Util.dateFormat(System.currentTimeMillis(), "dd-MM-yyyy"));
    }


    /**
     * Returns a fixed string and does not read from storage.
     */
    public String getTokenBMC() {
        return "YOUR_BMC_TOKEN";
    }


    public void setLastEvent(int id) {
        setInt("last_event_id", id);
    }

    public int getLastEvent() {
        return getInt("last_event_id");
    }


    public void setSchedulesVersion(int v){
        setInt("schedules_version",v);
    }

    public int getSchedulesVersion(){
        return getInt("schedules_version");
    }


    /**
     * The listener is called for writes and clears made through this instance.
     */
    public void registerChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterChangedListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
