/*
 * Pairs an order id with the PayRequest to send for it, the same two values that
 * PayHandler.doPayRequest takes.
 */
package com.nd.android.voteui.module.payment.pay.entity;

public class Request {

    private String orderId;

    private PayRequest request;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRequest(PayRequest request) {
        this.request = request;
    }

    public String getOrderId() {
        return orderId;
    }

    public PayRequest getRequest() {
        return request;
    }

}
