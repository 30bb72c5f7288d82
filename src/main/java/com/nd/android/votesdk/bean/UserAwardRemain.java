/*
 * Holds a user's remaining reward allowance in the single JSON key remain_count. It is a primitive
 * double, so it reads 0.0 when the key is missing and keeps fractional values.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户剩余可打赏信息
 */
public class UserAwardRemain implements Serializable {


    @JsonProperty(value = "remain_count")
    private double remainCount;

    public UserAwardRemain() {
        super();
    }

    public double getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(double remainCount) {
        this.remainCount = remainCount;
    }

}
