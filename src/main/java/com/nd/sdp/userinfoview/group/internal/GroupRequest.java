package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.view.View;

import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;

import java.util.Map;

/**
 * A group view request as GroupRequestBuilder builds it.
 */
public class GroupRequest {

    public Context mContext;
    public String mTemplateId;
    public long mUid;
    public Map<String, String> mExtraParams;
    public View mInsertView;
    public int mWidth;
    /** The width of the inserted view; 0 for its own. */
    public int mInsertViewWidth;
    /**
     * GroupRequestBuilder leaves this null; it is set only after building.
     */
    public UserInfoGroupView.OnMeasureListener mMeasureListener;
    public DefaultAvatar mDefaultAvatar;
    public DefaultNickname mDefaultNickname;
    public int mDefaultViewType;
    public IUserInfoGroupView mRecycleUIV;

    /** Lets go of what the request holds. */
    public void recycle() {
        mContext = null;
        mTemplateId = null;
        mExtraParams = null;
        mInsertView = null;
        mMeasureListener = null;
        mDefaultAvatar = null;
        mDefaultNickname = null;
        mRecycleUIV = null;
    }
}
