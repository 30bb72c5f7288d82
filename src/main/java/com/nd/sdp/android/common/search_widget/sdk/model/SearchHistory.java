/*
 * A mutable bean for one history entry, which SearchPortal writes to and reads from shared
 * preferences as JSON inside SearchHistorys; the time is whatever the caller sets.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import java.io.Serializable;

/**
 * A submitted keyword and when it was submitted.
 */
public class SearchHistory implements Serializable {

    private String mKeyword;
    private long mTime;

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }
}
