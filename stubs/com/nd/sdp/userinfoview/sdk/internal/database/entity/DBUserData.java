// Stand-in for the maker's user-info-view SDK: an item of a user's data (its value, and the source
// it comes from, such as UC_NICKNAME), as the SDK keeps it.
package com.nd.sdp.userinfoview.sdk.internal.database.entity;

public class DBUserData {

    private final long mUid;
    private final String mItemId;
    private final String mSourceType;
    private final String mValue;

    public DBUserData(long uid, String itemId, String sourceType, String value) {
        mUid = uid;
        mItemId = itemId;
        mSourceType = sourceType;
        mValue = value;
    }

    public long getUid() {
        return mUid;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getSourceType() {
        return mSourceType;
    }

    public String getValue() {
        return mValue;
    }
}
