/*
 * Carries the vote and the item being voted on between screens. The request is serialized to a
 * JSON string with the shared Jackson mapper and stored under one Bundle key, and it is parsed
 * back from that key. Both conversions turn any failure into a null result instead of throwing.
 */
package com.nd.android.voteui.module.voting.vote;

import android.os.Bundle;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.smartcan.commons.util.language.Json2Std;

import java.io.Serializable;

public class VotingPageRequest implements Serializable {

    /**
     * Single Bundle key under which the whole request travels as JSON; getBundle and getRequest
     * must agree on it.
     */
    private static final String BUNDLE_KEY = "VotingPageRequest";

    private VoteInfo voteInfo;
    private VoteItem voteItem;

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

    /**
     * Returns null for a null request or when serialization throws. The JSON is built from the
     * getter and setter pairs of voteInfo and voteItem.
     */
    public static Bundle getBundle(VotingPageRequest request) {
        Bundle bd = null;
        if (request == null) {
            return null;
        }
        try {
            bd = new Bundle();
            String objStr = Json2Std.getObectMapper().writeValueAsString(request);
            bd.putString(BUNDLE_KEY, objStr);
        } catch (Exception e) {
            bd = null;
        }
        return bd;
    }

    /**
     * Returns null when the bundle is null, when the key is absent, or when the JSON cannot be
     * read, because the exception is swallowed. Callers must handle a null request.
     */
    public static VotingPageRequest getRequest(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (!bundle.containsKey(BUNDLE_KEY)) {
            return null;
        }
        VotingPageRequest request = null;
        try {
            String objStr = bundle.getString(BUNDLE_KEY);
            request = Json2Std.getObectMapper().readValue(objStr, new TypeReference<VotingPageRequest>() {});
        } catch (Exception e) {

        }
        return request;
    }
}
