package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 打赏结果: a reward order's state; status 1 is paid.
 */
public class RewardResult implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "order_id")
    private String orderId;

    @JsonProperty(value = "status")
    private int status;

    public int getStatus() {
        return status;
    }
}
