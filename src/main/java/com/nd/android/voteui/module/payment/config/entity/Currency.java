package com.nd.android.voteui.module.payment.config.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A currency of the payment component: its code (a reward type), name, unit and whether amounts
 * in it may have decimals.
 */
public class Currency {

    @JsonProperty("code")
    private String code;

    @JsonProperty("name")
    private String name;

    @JsonProperty("unit")
    private String unit;

    @JsonProperty("double_able")
    private boolean doubleAble;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isDoubleAble() {
        return doubleAble;
    }
}
