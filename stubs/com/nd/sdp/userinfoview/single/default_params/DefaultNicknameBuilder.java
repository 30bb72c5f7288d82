// Stand-in for the maker's single user-info-view library: builds the default name.
package com.nd.sdp.userinfoview.single.default_params;

public class DefaultNicknameBuilder {

    private String mNickname;

    public DefaultNicknameBuilder setNickname(String nickname) {
        mNickname = nickname;
        return this;
    }

    public DefaultNickname build() {
        return new DefaultNickname(mNickname);
    }
}
