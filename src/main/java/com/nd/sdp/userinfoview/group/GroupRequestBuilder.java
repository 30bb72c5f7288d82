/*
 * Collects the parts of a group view request through chained setters, each of which returns the
 * builder, and build() copies them into a new GroupRequest. The default avatar and nickname are
 * kept as their builders and are built only inside build(), so changes made to those builders
 * before build() are included. recycle() sets every field back to null or 0, after which the
 * builder holds no reference to a context, a view or a rebinding target.
 */
package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.group.internal.GroupRequest;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

import java.util.Map;

/**
 * Builds a group view request: what to show (template, user, extra parameters), where (context,
 * width, the view to insert), the defaults, and for a rebinding the view to bind again.
 */
public class GroupRequestBuilder {

    private Context mContext;
    private String mTemplateId;
    private long mUid;
    private Map<String, String> mExtraParams;
    private View mInsertView;
    /**
     * Passed on unchanged; IGroupViewManager treats 0 as the width the view is given.
     */
    private int mWidth;
    private int mDefaultViewType;
    private DefaultAvatarBuilder mDefaultAvatarBuilder;
    private DefaultNicknameBuilder mDefaultNicknameBuilder;
    /**
     * The existing group view that a rebinding binds again; build() passes it on as it is.
     */
    private IUserInfoGroupView mRecycleUIV;

    public GroupRequestBuilder setContext(Context context) {
        mContext = context;
        return this;
    }

    public GroupRequestBuilder setComponentId(String templateId) {
        mTemplateId = templateId;
        return this;
    }

    public GroupRequestBuilder setUid(long uid) {
        mUid = uid;
        return this;
    }

    public GroupRequestBuilder setExtraParam(Map<String, String> extraParams) {
        mExtraParams = extraParams;
        return this;
    }

    public GroupRequestBuilder setInsertView(View insertView) {
        mInsertView = insertView;
        return this;
    }

    public GroupRequestBuilder setWidth(int width) {
        mWidth = width;
        return this;
    }

    public GroupRequestBuilder setDefaultViewType(int defaultViewType) {
        mDefaultViewType = defaultViewType;
        return this;
    }

    public GroupRequestBuilder setDefaultAvatarBuilder(DefaultAvatarBuilder builder) {
        mDefaultAvatarBuilder = builder;
        return this;
    }

    public GroupRequestBuilder setDefaultNicknameBuilder(DefaultNicknameBuilder builder) {
        mDefaultNicknameBuilder = builder;
        return this;
    }

    public GroupRequestBuilder setRecycleUIV(IUserInfoGroupView recycleUIV) {
        mRecycleUIV = recycleUIV;
        return this;
    }

    /**
     * Each call makes a new GroupRequest. The request shares the map and the views with the
     * builder instead of copying them. mInsertViewWidth and mMeasureListener are not set here, so
     * they keep their defaults of 0 and null.
     */
    public GroupRequest build() {
        GroupRequest request = new GroupRequest();
        request.mContext = mContext;
        request.mTemplateId = mTemplateId;
        request.mUid = mUid;
        request.mExtraParams = mExtraParams;
        request.mInsertView = mInsertView;
        request.mWidth = mWidth;
        request.mDefaultViewType = mDefaultViewType;
        // An unset builder gives a null default; otherwise the builder's build() is called on
        // every build() of the request.
        request.mDefaultAvatar = mDefaultAvatarBuilder == null ? null : mDefaultAvatarBuilder.build();
        request.mDefaultNickname = mDefaultNicknameBuilder == null ? null : mDefaultNicknameBuilder.build();
        request.mRecycleUIV = mRecycleUIV;
        return request;
    }

    /** Lets go of what the builder holds. */
    public void recycle() {
        // Every field goes back to the value a new builder starts with, so a recycled builder
        // given the same setters builds the same request as a fresh one.
        mContext = null;
        mTemplateId = null;
        mUid = 0;
        mExtraParams = null;
        mInsertView = null;
        mWidth = 0;
        mDefaultViewType = 0;
        mDefaultAvatarBuilder = null;
        mDefaultNicknameBuilder = null;
        mRecycleUIV = null;
    }
}
