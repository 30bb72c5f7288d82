package com.nd.android.voteui.module.payment.balance;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The payment component's balance provider's answer: the user's balance in the asked channel, as
 * text.
 */
public class BalanceResult {

    @JsonProperty("balance")
    private String balance;

    public String getBalance() {
        return balance;
    }
}
