/*
 * The Jackson-mapped payload carried as the extend parameter of the flower page. FlowerAwardHelper
 * fills in the ids, the biz type, the remaining count and both users before the page opens.
 * FlowerAdditionalView parses it back, sets gift and quantity, and serializes it again. The two
 * build overloads convert between the object and JSON, and both return null on null input or on a
 * mapper exception.
 */
package com.nd.android.voteui.module.voting.award.flower;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.Serializable;

/**
 * 扩展数据
 */
public class FlowerExtendData implements Serializable{

    @JsonProperty("biz_type")
    private String bizType;

    /**
     * voteId goes out as award_id and voteItemId as addition, so these JSON names must stay in
     * step with whatever reads the payload.
     */
    @JsonProperty("award_id")
    private String voteId;

    @JsonProperty("addition")
    private String voteItemId;

    //货币类型
    @JsonProperty(value = "currency")
    private String currency;

    //奖励用户ID：当前送花用户ID
    @JsonProperty(value = "award_user_id")
    private String awardUserId;

    //被奖励用户ID：投票项用户ID
    @JsonProperty(value = "be_award_user_id")
    private String beAwardUserId;

    //数量
    @JsonProperty(value = "quantity")
    private int quantity;

    /**
     * Has no explicit JSON name, so its name comes from the mapper's handling of the getter;
     * isSendEnable relies on it surviving the trip through the payload.
     */
    private Double remainCount;

    //是否匿名
    @JsonProperty("gift")
    private Integer gift;

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getVoteItemId() {
        return voteItemId;
    }

    public void setVoteItemId(String voteItemId) {
        this.voteItemId = voteItemId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAwardUserId() {
        return awardUserId;
    }

    public void setAwardUserId(String awardUserId) {
        this.awardUserId = awardUserId;
    }

    public String getBeAwardUserId() {
        return beAwardUserId;
    }

    public void setBeAwardUserId(String beAwardUserId) {
        this.beAwardUserId = beAwardUserId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Double getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(Double remainCount) {
        this.remainCount = remainCount;
    }

    public Integer getGift() {
        return gift;
    }

    public void setGift(Integer gift) {
        this.gift = gift;
    }

    /**
     * Null input and serialization failures both give null.
     */
    public static String build(FlowerExtendData flowerExtendData){
        String str = null;
        if (flowerExtendData != null){
            try {
                str = Json2Std.getObectMapper().writeValueAsString(flowerExtendData);
            }catch (Exception e){}
        }

        return str;
    }

    public static FlowerExtendData build(String str){
        FlowerExtendData flowerExtendData = null;

        try {
            // Null input and parse failures both give null, so callers check only one outcome.
            flowerExtendData = (str == null ? null : Json2Std.getObectMapper().readValue(str, FlowerExtendData.class));
        }catch (Exception e){
            flowerExtendData = null;
        }

        return flowerExtendData;
    }
}
