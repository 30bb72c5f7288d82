package com.nd.sdp.userinfoview.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Map;

/**
 * Makes group views for users and binds them again to other users (a list's recycled rows).
 * componentKey / templateId: the template the view shows; width: 0 for the width it is given.
 */
public interface IGroupViewManager {

    /**
     * Never null. insertView may be null.
     */
    @NonNull
    IUserInfoGroupView getGroupView(Context context, String componentKey, long uid, Map<String, String> extraParams,
                                    int width, @Nullable View insertView);

    @NonNull
    IUserInfoGroupView getGroupView(Context context, String templateId, long uid, Map<String, String> extraParams,
                                    int width, View insertView, @Nullable String defaultNickName);

    /**
     * Takes every value from the builder, defaults included.
     */
    @NonNull
    IUserInfoGroupView getGroupView(GroupRequestBuilder groupRequestBuilder);

    /**
     * Binds an existing view to another user instead of making a new view.
     */
    void bindGroupView(IUserInfoGroupView groupView, String componentKey, long uid, Map<String, String> extraParams,
                       int width, @Nullable View insertView);

    void bindGroupView(IUserInfoGroupView groupView, String templateId, long uid, Map<String, String> extraParams,
                       int width, @Nullable View insertView, @Nullable String defaultNickName);

    /**
     * The view to bind again is the one the builder was given through setRecycleUIV.
     */
    void bindGroupView(GroupRequestBuilder groupRequestBuilder);
}
