/*
 * Result of Api.verify: session state, user, articles, cards, schedule-version flags and balance
 * alert text.
 */
package com.jalvezo.linea_1.models;

import java.util.List;

public class Verify extends Rsp {
    public boolean logged;
    public boolean update_schedules;
    public User user;
    public List<Article> articles;
    public List<Card> cards;
    public int schedules_version;
    public String card_balance_alert;
}
