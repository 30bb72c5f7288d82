// Stand-in for the maker's single user-info-view library: the single views' manager. This app
// shows no single views, so a refresh for them is over at once.
package com.nd.sdp.userinfoview.single.internal;

import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.List;
import java.util.Map;

public class UserInfoViewManager implements IUserInfoViewManager {

    @Override
    public void postEventRefresh(String templateId, long uid, Map<String, String> extraParams, int count,
                                 String sourceType, List<String> itemIdList) {
        Util.triggerRefreshFinishEvent(true, String.valueOf(uid), sourceType);
    }
}
