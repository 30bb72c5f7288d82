// Stand-in for the maker's download library: what a download task was made from, as the caller's
// text (here JSON).
package com.nd.sdp.ele.android.download.core.data.model;

public class ResourceRepository {

    private final String mExtraData;

    public ResourceRepository(String extraData) {
        mExtraData = extraData;
    }

    public String getExtraData() {
        return mExtraData;
    }
}
