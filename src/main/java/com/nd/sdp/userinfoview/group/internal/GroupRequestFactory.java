/*
 * Hands out a new builder on every call and never reuses one, so what one caller does with its
 * builder, including recycling it, does not touch another caller's builder.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.single.default_params.DefaultAvatarBuilder;
import com.nd.sdp.userinfoview.single.default_params.DefaultNicknameBuilder;

/**
 * Gives new builders each time.
 */
public class GroupRequestFactory implements IGroupRequestFactory {

    @Override
    public GroupRequestBuilder obtainGroupRequestBuilder() {
        // The builder starts with every field null or 0.
        return new GroupRequestBuilder();
    }

    @Override
    public DefaultAvatarBuilder obtainAvatarBuilder() {
        return new DefaultAvatarBuilder();
    }

    @Override
    public DefaultNicknameBuilder obtainNameBuilder() {
        return new DefaultNicknameBuilder();
    }
}
