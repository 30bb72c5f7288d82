// Stand-in for the maker's single user-info-view library: the lifecycle listener of a screen's
// single views, grouped by what they show.
package com.nd.sdp.userinfoview.single.internal;

import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.ArrayList;
import java.util.List;

public class UIVInternalLifecycleListener implements LifecycleListener {

    private final List<List<UserInfoView>> mViewInternalList = new ArrayList<>();

    public List<List<UserInfoView>> getViewInternalList() {
        return mViewInternalList;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        mViewInternalList.clear();
    }
}
