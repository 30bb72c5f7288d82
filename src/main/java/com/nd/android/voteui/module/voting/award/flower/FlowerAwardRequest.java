/*
 * Carries the vote, the vote item and the remaining maximum award that FlowerAwardHelper needs to
 * open the flower page. getBundle and getRequest pass a request through a Bundle as Jackson JSON
 * under one key. Null input, a missing key or any failure to write or read the JSON gives null.
 */
package com.nd.android.voteui.module.voting.award.flower;

import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.Serializable;

/**
 * 鲜花奖励投票请求
 */
public class FlowerAwardRequest implements Serializable{
    /**
     * The single Bundle key that getBundle writes and getRequest looks for.
     */
    private static final String BUNDLE_KEY = "FlowerAwardRequest";

    private VoteInfo voteInfo;
    private VoteItem voteItem;
    /**
     * A Double, so it may be null; it supplies both the remainCount in the extend data and
     * validCount in the URI.
     */
    private Double remainMaxAward;

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public VoteItem getVoteItem() {
        return voteItem;
    }

    public void setVoteItem(VoteItem voteItem) {
        this.voteItem = voteItem;
    }

    public Double getRemainMaxAward() {
        return remainMaxAward;
    }

    public void setRemainMaxAward(Double remainMaxAward) {
        this.remainMaxAward = remainMaxAward;
    }

    public static Bundle getBundle(FlowerAwardRequest request){
        if (request == null){
            return null;
        }

        try {
            Bundle bundle = new Bundle();
            // A serialization error is swallowed, so the method returns null instead of a partial
            // bundle.
            bundle.putString(FlowerAwardRequest.BUNDLE_KEY, Json2Std.getObectMapper().writeValueAsString(request));
            return bundle;
        }catch (Exception e){

        }
        return null;
    }

    /**
     * 判断bundle不为空的情况下,去解析bundle
     */
    public static FlowerAwardRequest getRequest(Bundle bundle){
        if (bundle == null || !bundle.containsKey(FlowerAwardRequest.BUNDLE_KEY)){
            return null;
        }

        FlowerAwardRequest request = null;
        try {
            String str = bundle.getString(FlowerAwardRequest.BUNDLE_KEY);
            // Bad or incompatible JSON is caught, so request stays null.
            request = Json2Std.getObectMapper().readValue(str, new TypeReference<FlowerAwardRequest>(){});
        }catch (Exception e){

        }

        return request;
    }
}
