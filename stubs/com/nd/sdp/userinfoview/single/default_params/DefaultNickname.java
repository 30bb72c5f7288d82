// Stand-in for the maker's single user-info-view library: the name a view shows until the user's
// own is found.
package com.nd.sdp.userinfoview.single.default_params;

public class DefaultNickname {

    private final String mNickname;

    public DefaultNickname(String nickname) {
        mNickname = nickname;
    }

    /** The name; null when the caller gave none. */
    public String getNickname() {
        return mNickname;
    }
}
