// Stand-in for the maker's single user-info-view library: told what a request loaded.
package com.nd.sdp.userinfoview.single.for_group;

public interface IGroupViewCallback {

    void onGroupViewData(IViewManagerG.IRequest request, GroupViewData data);
}
