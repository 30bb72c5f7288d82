// Stand-in for the maker's single user-info-view library: loads what group views show, and tells
// the group view callbacks (GroupViewCallbackManager) when it has it.
package com.nd.sdp.userinfoview.single.for_group;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatar;
import com.nd.sdp.userinfoview.single.default_params.DefaultNickname;

import java.util.List;

public interface IViewManagerG {

    interface IRequest {

        /** The source whose change asked for this load; "normal" for a view's own. */
        String getSourceType();

        InfoKey getInfoKey();

        DefaultNickname getDefaultNickname();

        DefaultAvatar getDefaultAvatar();

        int getViewType();
    }

    void post(IRequest request);

    /** Loads again after the items changed, and tells that the refresh is over. */
    void postEventRefresh(IRequest request, List<String> itemIdList);
}
