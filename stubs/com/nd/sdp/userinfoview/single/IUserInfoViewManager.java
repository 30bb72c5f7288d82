// Stand-in for the maker's single user-info-view library: refreshes the single views of a user.
package com.nd.sdp.userinfoview.single;

import java.util.List;
import java.util.Map;

public interface IUserInfoViewManager {

    /** count: the number of views showing the template for the user, -1 for none. */
    void postEventRefresh(String templateId, long uid, Map<String, String> extraParams, int count,
                          String sourceType, List<String> itemIdList);
}
