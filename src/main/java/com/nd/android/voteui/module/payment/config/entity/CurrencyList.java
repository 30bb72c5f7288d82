package com.nd.android.voteui.module.payment.config.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The currencies that the payment component's currency provider gives for a component's service.
 */
public class CurrencyList {

    @JsonProperty("currencies")
    private List<Currency> currencies;

    public List<Currency> getCurrencies() {
        return currencies;
    }
}
