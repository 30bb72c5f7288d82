package com.nd.sdp.userinfoview.group;

import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/**
 * Gives the builders of a group view request and of its defaults.
 */
public interface IGroupRequestFactory {

    /**
     * GroupRequestFactory gives a new builder on every call.
     */
    GroupRequestBuilder obtainGroupRequestBuilder();

    DefaultAvatarBuilder obtainAvatarBuilder();

    DefaultNicknameBuilder obtainNameBuilder();
}
