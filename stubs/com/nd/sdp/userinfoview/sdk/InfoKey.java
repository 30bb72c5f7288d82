// Stand-in for the maker's user-info-view SDK: what a user-info view shows, a template (by its id)
// filled for a user, with the caller's extra parameters.
package com.nd.sdp.userinfoview.sdk;

import java.util.Collections;
import java.util.Map;

public final class InfoKey {

    private final String mTemplateId;
    private final long mUid;
    private final Map<String, String> mExtraParams;

    public InfoKey(String templateId, long uid, Map<String, String> extraParams) {
        mTemplateId = templateId;
        mUid = uid;
        mExtraParams = extraParams == null ? Collections.<String, String>emptyMap() : extraParams;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public long getUid() {
        return mUid;
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InfoKey)) {
            return false;
        }
        InfoKey other = (InfoKey) o;
        return mUid == other.mUid && mTemplateId.equals(other.mTemplateId) && mExtraParams.equals(other.mExtraParams);
    }

    @Override
    public int hashCode() {
        return (mTemplateId.hashCode() * 31 + Long.valueOf(mUid).hashCode()) * 31 + mExtraParams.hashCode();
    }
}
