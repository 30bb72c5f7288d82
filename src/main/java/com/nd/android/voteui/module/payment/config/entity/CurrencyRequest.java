package com.nd.android.voteui.module.payment.config.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The key (as JSON) under which the payment component's currency provider gives a component's
 * service's currencies.
 */
public class CurrencyRequest {

    @JsonProperty("componentId")
    private String componentId;

    @JsonProperty("serviceId")
    private String serviceId;

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
