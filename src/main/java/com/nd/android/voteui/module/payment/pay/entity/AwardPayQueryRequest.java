package com.nd.android.voteui.module.payment.pay.entity;

/**
 * The reward order whose payment is queried.
 */
public class AwardPayQueryRequest {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
