/*
 * Checks the client helpers on their own, with no screen open. Api switches its base URL between
 * http and https and counts connections. Http sends its base and request params, parses JSON into
 * the given type and reports failures through L. Pref keeps the user, the last event and a
 * balance-alert flag for today, and logout clears them all. Clave gives the same 32 hex digits
 * whenever characters 5 to 19 match.
 */
package com.jalvezo.linea_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.util.Api;
import com.jalvezo.linea_1.util.Clave;
import com.jalvezo.linea_1.util.Http;
import com.jalvezo.linea_1.util.Pref;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ClientTest extends AppTest {

    /** Records what a request reports. */
    static class Result<T> implements L<T> {
        /**
         * Set by onSuccess; it stays null when the request ends in onError.
         */
        T value;
        String error;
        /**
         * done is set by either outcome, so await() returns on success and on failure alike.
         */
        boolean started, done;

        public void onStart() { started = true; }
        public void onSuccess(T rsp) { value = rsp; done = true; }
        public void onError(String msg) { error = msg; done = true; }

        Result<T> await() {
            // waitFor runs the main looper, which is where the callbacks arrive, for at most ten
            // seconds.
            waitFor(() -> done);
            return this;
        }
    }

    @Test
    public void apiTogglesItsBaseAndCountsConnections() {
        Api api = Api.ins(app);
        api.urlBaseHttp = "http://uno.example";
        api.urlBaseHttps = "https://uno.example";
        // Setting the two fields does not choose a base; the base stays null until cambioConexion
        // picks one.
        assertNull(api.getUrlBase());
        // Each call switches to the other scheme and returns true: first https, then http, then
        // https again.
        assertTrue(api.cambioConexion());
        assertEquals("https://uno.example", api.getUrlBase());
        assertTrue(api.cambioConexion());
        assertEquals("http://uno.example", api.getUrlBase());
        assertTrue(api.cambioConexion());
        assertEquals("https://uno.example", api.getUrlBase());
        api.setUrlBase("http://otro.example");
        // Once a base that is neither of the two fields has been set, cambioConexion returns false
        // and leaves the base as it is.
        assertFalse(api.cambioConexion());
        assertEquals("http://otro.example", api.getUrlBase());

        api.setNumeroConexiones();
        // The count reads 0 after the first call and 2 after two more calls.
        assertEquals(0, (int) api.getNumeroConexiones());
        api.setNumeroConexiones();
        api.setNumeroConexiones();
        assertEquals(2, (int) api.getNumeroConexiones());
    }

    @Test
    public void httpSendsBaseAndRequestParamsAndParsesOrReportsErrors() {
        String base = System.getProperty("linea1.api.url");
        String token = backend.session(0);
        // paramBase adds the token to every request this Http makes, and api() starts a new path
        // each time.
        Http http = new Http().setUrl(base).paramBase("token", token);

        Result<User> login = new Result<>();
        http.api("/auth/login").param("type_document", 1).param("document", "45678912")
                .param("card_number", "4012345").param("note", "a b&c=ñ").param("empty", null).get(User.class, login);
        // onStart fires before the result does.
        assertTrue(login.await().started);
        assertEquals("Ana Torres", login.value.name);
        Map<String, String> sent = backend.lastParams.get("/auth/login");
        // Http adds app=true to every request on its own.
        assertEquals("true", sent.get("app"));
        assertEquals(token, sent.get("token"));
        assertEquals("a b&c=ñ", sent.get("note"));
        assertEquals("", sent.get("empty"));

        Result<User> me = new Result<>();
        http.api("/me").post(User.class, me);
        assertEquals("4012345", me.await().value.card_number);
        assertEquals(token, backend.lastParams.get("/me").get("token"));
        // Params from the login request do not carry over; only the base token goes with "/me".
        assertFalse(backend.lastParams.get("/me").containsKey("document"));

        Result<List<Event>> events = new Result<>();
        // The events request needs a token_bmc made by Clave from a 20-character string.
        http.api("/events").param("token_bmc", Clave.getBitMindsClave("0123456789abcdefghij"))
                .get(new com.google.gson.reflect.TypeToken<List<Event>>() {}.getType(), events);
        assertEquals(7, events.await().value.get(0).id);

        Result<User> down = new Result<>();
        // With the backend stopped the request fails, so onError receives a message and value is
        // left null.
        backend.stop();
        http.api("/me").get(User.class, down);
        assertNotEquals(null, down.await().error);
        assertNull(down.value);
    }

    @Test
    public void prefKeepsValuesADailyBalanceFlagAndLogoutClearsAll() {
        Pref pref = Pref.ins(app);
        User user = new User();
        user.token = "tk";
        user.name = "Ana";
        pref.setUser(user);
        pref.setLastEvent(7);
        assertEquals("Ana", pref.getUser().name);
        assertEquals(7, pref.getLastEvent());
        // The flag is false before it is set on a given day.
        assertFalse(pref.isCardBalanceAlertShown());
        pref.setCardBalanceAlertShown();
        assertTrue(pref.isCardBalanceAlertShown());
        // The flag is kept under a key that ends in today's date as dd-MM-yyyy, so it resets each
        // day.
        assertTrue(pref.has("card_balance_alert_shown_" + new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date())));
        pref.logout();
        // Logout clears the user, today's balance-alert flag and the last event id, which reads 0
        // again.
        assertFalse(pref.getUser().logged());
        assertFalse(pref.isCardBalanceAlertShown());
        assertEquals(0, pref.getLastEvent());
    }

    @Test
    public void claveGivesThirtyTwoHexDigitsFromCharactersFiveToNineteen() {
        // The first five characters and everything after index 19 are ignored, so both inputs
        // share characters 5 to 19 and give the same key.
        String key = Clave.getBitMindsClave("abcde0123456789ABCDEfghij");
        assertTrue(key.matches("[0-9a-f]{32}"));
        assertEquals(key, Clave.getBitMindsClave("zzzzz0123456789ABCDEyyyyyyyy"));
        // Changing only character 19, from E to X, gives a different key.
        assertNotEquals(key, Clave.getBitMindsClave("abcde0123456789ABCDXfghij"));
    }
}
