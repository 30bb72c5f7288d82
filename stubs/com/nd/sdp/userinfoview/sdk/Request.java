// Stand-in for the maker's user-info-view SDK: a template whose items of a user changed.
package com.nd.sdp.userinfoview.sdk;

import java.util.List;
import java.util.Map;

public class Request {

    public final String mTemplateId;
    public final Map<String, String> mExtraParams;
    public final List<String> mItemIdList;

    public Request(String templateId, Map<String, String> extraParams, List<String> itemIdList) {
        mTemplateId = templateId;
        mExtraParams = extraParams;
        mItemIdList = itemIdList;
    }
}
