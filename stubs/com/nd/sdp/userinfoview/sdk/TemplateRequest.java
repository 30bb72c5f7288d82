// Stand-in for the maker's user-info-view SDK: a template asked for, and how (the caller's type).
package com.nd.sdp.userinfoview.sdk;

public class TemplateRequest {

    public final String mTemplateId;
    public final int mType;

    public TemplateRequest(String templateId, int type) {
        mTemplateId = templateId;
        mType = type;
    }
}
