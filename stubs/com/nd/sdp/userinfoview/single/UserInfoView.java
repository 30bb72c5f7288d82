// Stand-in for the maker's single user-info-view library: a single user-info view.
package com.nd.sdp.userinfoview.single;

public interface UserInfoView {
}
