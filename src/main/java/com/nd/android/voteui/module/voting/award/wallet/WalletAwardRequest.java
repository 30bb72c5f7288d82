/*
 * Carries the vote, item and remaining maximum into the wallet award screen. It converts to and
 * from a Bundle by writing itself as a JSON string under a single key, using the Jackson mapper
 * from Json2Std. The activity reads it from the launch extras with getRequest and writes it back
 * with getBundle when saving state.
 */
package com.nd.android.voteui.module.voting.award.wallet;

import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.Serializable;

/**
 * 钱包打赏请求
 *
 */
public class WalletAwardRequest implements Serializable{

    private static final String BUNDLE_KEY = "WalletAwardRequest";
    private VoteInfo voteInfo;
    private VoteItem voteItem;
    /**
     * A null or non-positive value means the presenter applies no upper limit.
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

    public static Bundle getBundle(WalletAwardRequest request) {
        if(request==null){
            return null;
        }
        try {
            Bundle bundle=new Bundle();
            // Any serialization failure returns null instead of throwing, so a caller may end up
            // storing nothing.
            String bundleStr= Json2Std.getObectMapper().writeValueAsString(request);
            bundle.putString(BUNDLE_KEY,bundleStr);
            return bundle;
        } catch (Exception e) {
            return null;
        }
    }

    public static WalletAwardRequest getRequest(Bundle bundle) {
        // A missing bundle or key returns null; unparseable JSON also ends as null because the
        // exception is swallowed.
        if(bundle==null || !bundle.containsKey(BUNDLE_KEY)){
            return null;
        }
        WalletAwardRequest request=null;
        try{
            String bundleStr=bundle.getString(BUNDLE_KEY);
            // The anonymous TypeReference subclass gives Jackson the target type.
            request= Json2Std.getObectMapper().readValue(bundleStr,new TypeReference<WalletAwardRequest>() {});
        }catch(Exception e){}
        return request;
    }
}
