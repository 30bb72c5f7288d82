/*
 * Tracks one screen's group views and passes them data as it arrives. onGroupViewData gives the
 * data to each listed view that is not yet updated and whose request has the same info key, then
 * marks that view updated so later data skips it. onDestroy empties the list and removes this
 * object from both the callback manager and the lifecycle manager.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.userinfoview.single.for_group.GroupViewData;
import com.nd.sdp.userinfoview.single.for_group.IGroupViewCallback;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.GroupViewCallbackManager;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The group views of a screen: each that waits for the data of a request's key gets it, and all
 * are let go when the screen is destroyed.
 */
public class GroupViewLifecycleListener implements LifecycleListener, IGroupViewCallback {

    private final List<UserInfoGroupView> mGroupViewList = new ArrayList<>();

    public void addGroupView(UserInfoGroupView groupView) {
        // contains compares with equals, so a view added twice keeps a single entry.
        if (!mGroupViewList.contains(groupView)) {
            mGroupViewList.add(groupView);
        }
    }

    public List<UserInfoGroupView> getGroupViewList() {
        // Returns the live list, not a copy, so changes made through it change what
        // onGroupViewData visits.
        return mGroupViewList;
    }

    @Override
    public void onGroupViewData(IViewManagerG.IRequest request, GroupViewData data) {
        for (UserInfoGroupView view : mGroupViewList) {
            // Views without a request are skipped. equals is called on each view's key, so that
            // key must not be null.
            if (!view.isUpdated() && view.getMyRequest() != null
                    && view.getMyRequest().getInfoKey().equals(request.getInfoKey())) {
                view.setData(data);
                view.setUpdated(true);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        mGroupViewList.clear();
        GroupViewCallbackManager.get().removeGroupViewCallback(this);
        LifecycleListenerManager.get().removeLifecycleListener(this);
    }
}
