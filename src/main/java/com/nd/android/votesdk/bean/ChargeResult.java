/*
 * Carries one reward charge record that Jackson reads from or writes to JSON. Each private field
 * is bound to its key through @JsonProperty and exposed through plain getters and setters. The
 * class implements Serializable but declares no serialVersionUID, so the JVM derives one from the
 * class shape.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ChargeResult implements Serializable {

    @JsonProperty(value = "order_id")
    private String orderId;

    @JsonProperty(value = "charge_info")
    private String chargeInfo;


    @JsonProperty(value = "vote_id")
    private String voteId;

    /**
     * This key is camel case, unlike the snake_case keys around it, so the JSON must literally say
     * "itemId". When the key is absent, the long stays 0.
     */
    @JsonProperty(value = "itemId")
    private long itemId;

    @JsonProperty(value = "pay_channel")
    private String payChannel;

    @JsonProperty(value = "pay_source")
    private String paySource;

    @JsonProperty(value = "ip")
    private String ip;

    /**
     * The amount is held as a String rather than a number, so any arithmetic on it needs parsing
     * first.
     */
    @JsonProperty(value = "amount")
    private String amount;

    /**
     * Jackson matches keys case-sensitively by default, so only the exact spelling "pay_user_Id"
     * fills this field.
     */
    @JsonProperty(value = "pay_user_Id")
    private String payUserId;

    /**
     * Because status is a primitive int, a response without this key reads as 0 rather than null.
     */
    @JsonProperty(value = "status")
    private int status;


    public ChargeResult() {
        super();
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getPaySource() {
        return paySource;
    }

    public void setPaySource(String paySource) {
        this.paySource = paySource;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(String chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
