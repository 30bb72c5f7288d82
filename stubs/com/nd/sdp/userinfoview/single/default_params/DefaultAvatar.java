// Stand-in for the maker's single user-info-view library: the avatar a view shows until the user's
// own is found (the library's built-in one).
package com.nd.sdp.userinfoview.single.default_params;

public class DefaultAvatar {
}
