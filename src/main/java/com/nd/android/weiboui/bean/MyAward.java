package com.nd.android.weiboui.bean;

import java.io.Serializable;

/** What the current user gave as a reward: a currency ("flower", "emoney") and an amount. */
public class MyAward implements Serializable {
    private String currency;
    /**
     * Counted in units of currency, so the same amount means different things for flower and
     * emoney.
     */
    private int amount;

    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
}
