// Stand-in for the maker's user-info-view SDK: a template, the items it shows in order.
package com.nd.sdp.userinfoview.sdk.internal.entity;

import java.util.ArrayList;
import java.util.List;

public class BizTemplate {

    private final String mTemplateId;
    private final List<String> mItemIds;

    public BizTemplate(String templateId, List<String> itemIds) {
        mTemplateId = templateId;
        mItemIds = new ArrayList<>(itemIds);
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public List<String> getItemIds() {
        return mItemIds;
    }
}
