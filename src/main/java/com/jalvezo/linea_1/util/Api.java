/*
 * Singleton facade over one Http instance that maps each backend endpoint to a request parsed by
 * Gson into a typed model. ins reuses the shared instance, while newIns rebuilds it so a newly
 * stored user's token becomes a base parameter. cambioConexion sets or swaps the base URL that
 * Http puts in front of every path. Results arrive asynchronously through the L callbacks.
 */
package com.jalvezo.linea_1.util;

import android.content.Context;

import com.jalvezo.linea_1.listeners.L;
import com.jalvezo.linea_1.models.Event;
import com.jalvezo.linea_1.models.Rsp;
import com.jalvezo.linea_1.models.User;
import com.jalvezo.linea_1.models.Verify;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Api {
    public static final String URL_TERMS    = "https://www.transit.example/terminos-y-condiciones/";

    public Integer numeroConexiones;

    /**
     * urlBase starts null and is set by cambioConexion or cambioHttps; both alternatives read the
     * linea1.api.url property and fall back to the same default.
     */
    public String   urlBase,
                    urlBaseHttp = System.getProperty("linea1.api.url", "https://api.transit.example/mobile-api"),
                    urlBaseHttps = System.getProperty("linea1.api.url", "https://api.transit.example/mobile-api");

    private static Api sharedInstance;

    private Http http;

    public String getUrlBase() { return  urlBase;}
    public void setUrlBase(String urlBase){this.urlBase = urlBase;}
    public String getUrlBaseHttp() { return urlBaseHttp;}
    public String getUrlBaseHttps() { return urlBaseHttps;}

    /**
     * Null or empty goes to HTTPS, the HTTP base goes to HTTPS, and the HTTPS base goes to HTTP,
     * each pushed into Http; other values return false unchanged. When both bases are equal the
     * HTTP branch matches first, so the base stays the same and true is returned.
     */
    public Boolean cambioConexion (){
        String url = "";
        if (getUrlBase() == null)
            url = "";
        else
            url = getUrlBase();

        if (url.isEmpty()){//es nulo
            setUrlBase(getUrlBaseHttps());
            http.setUrl(getUrlBase());
            return true;
        }else if (url.equalsIgnoreCase( getUrlBaseHttp() ) ){//pasa a https
            setUrlBase(getUrlBaseHttps());
            http.setUrl(getUrlBase());
            return true;
        }else if (url.equalsIgnoreCase( getUrlBaseHttps() )){//pasa a http
            setUrlBase(getUrlBaseHttp());
            http.setUrl(getUrlBase());
            return true;
        }
        return false;
    }

    /**
     * Only urlBase changes; Http keeps its previous URL until cambioConexion passes one on.
     */
    public void cambioHttps (){
        setUrlBase (getUrlBaseHttps());
    }

    //para contador
    public Integer getNumeroConexiones() { return numeroConexiones;}

    /**
     * The counter starts null; the first call sets 0 and each later call adds one, so three calls
     * give 2.
     */
    public void setNumeroConexiones() {
        this.numeroConexiones = (numeroConexiones == null) ? 0 : numeroConexiones + 1;
    }


    /**
     * The token is read only here, so after the stored user changes only a new instance from
     * newIns sends the new token.
     */
    private Api(Context context) {
        http = new Http().setUrl(getUrlBase());

        User user = Pref.ins(context).getUser();
        if(user.logged())
            http.paramBase("token", user.token);
    }

    /**
     * The context matters only on first creation; later calls return the existing instance
     * whatever context is passed.
     */
    public static Api ins(Context context){
        if(sharedInstance == null)
            sharedInstance = new Api(context);
        return sharedInstance;
    }

    public static Api newIns(Context context){
        sharedInstance = new Api(context);
        // Without a base the next request would go to "null/..." (the photo upload after login).
        sharedInstance.cambioConexion();
        return sharedInstance;
    }

    /* Auth */

    public void login(int typeDocument, String document, String cardNumber, L<User> callback){
        // Every endpoint here goes through Http.get with byPost false, including login and
        // registration data.
        http.api("/auth/login")
        .param("type_document", typeDocument)
        .param("document", document)
        .param("card_number", cardNumber)
        .get(User.class, callback);
    }

    public void register(User user, int idCard, L<User> callback){
        http.api("/auth/register")
        .param("id_card", idCard)
        .param("name", user.name)
        .param("type_document", user.type_document)
        .param("document", user.document)
        .param("email", user.email)
        .param("type_card_client", user.type_card_client)
        .param("card_number", user.card_number)
        .get(User.class, callback);
    }

    /* User */

    public void me(L<User> callback){
        http.api("/me")
        .get(User.class, callback);
    }

    public void removeCard(int idCard, L<Rsp> callback){
        http.api("/me/removeCard")
        .param("id", idCard)
        .get(Rsp.class, callback);
    }

    /* General */

    public void verify(Context context,String parameters, L<Verify> callback){
        // token_bmc hashes the Pref string stored under the key parameters through
        // Clave.getBitMindsClave, which needs that value to have at least 20 characters.
        http.api("/verify")
        .param("token_fcm", Pref.ins(context).getTokenFCM())
        .param("schedules_version", Pref.ins(context).getSchedulesVersion())
        .param("token_bmc", Clave.getBitMindsClave(Pref.ins(context).getString(parameters)))
        .get(Verify.class, callback);
    }

    /**
     * No callback is given, so neither the result nor any error is reported.
     */
    public void addArticleHit(int id){
        http.api("/articles/addHit")
        .param("id", id)
        .get();
    }

    public void setRating(int idUser, float rating, String comment, L<Rsp> callback){
        http.api("/ratings/create")
        .param("id_user", idUser)
        .param("stars", rating)
        .param("comment", comment)
        .param("platform",2)
        .get(Rsp.class, callback);
    }

    /**
     * TypeToken supplies the generic list type so that Gson builds an ArrayList of Event.
     */
    public void events(Context context, String parameters, L<List<Event>> callback){
        http.api("/events")
        .param("token_bmc", Clave.getBitMindsClave(Pref.ins(context).getString(parameters)))
        .get(new TypeToken<ArrayList<Event>>() {}.getType(), callback);
    }

    public void getTokenBMC(L<Rsp> callback){
        http.api("/bitmindstoken/get_token")
        .get(Rsp.class, callback);
    }
}
