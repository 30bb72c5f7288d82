// Stand-in for the maker's single user-info-view library: the group view callbacks, told on the
// main thread what each request loaded.
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.userinfoview.single.for_group.GroupViewData;
import com.nd.sdp.userinfoview.single.for_group.IGroupViewCallback;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import java.util.ArrayList;
import java.util.List;

public final class GroupViewCallbackManager {

    private static final GroupViewCallbackManager sInstance = new GroupViewCallbackManager();

    private final List<IGroupViewCallback> mCallbacks = new ArrayList<>();

    public static GroupViewCallbackManager get() {
        return sInstance;
    }

    public void addGroupViewCallback(IGroupViewCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeGroupViewCallback(IGroupViewCallback callback) {
        mCallbacks.remove(callback);
    }

    public void dispatch(IViewManagerG.IRequest request, GroupViewData data) {
        for (IGroupViewCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onGroupViewData(request, data);
        }
    }
}
