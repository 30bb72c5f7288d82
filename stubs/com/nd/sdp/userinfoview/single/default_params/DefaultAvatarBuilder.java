// Stand-in for the maker's single user-info-view library: builds the default avatar.
package com.nd.sdp.userinfoview.single.default_params;

public class DefaultAvatarBuilder {

    public DefaultAvatar build() {
        return new DefaultAvatar();
    }
}
