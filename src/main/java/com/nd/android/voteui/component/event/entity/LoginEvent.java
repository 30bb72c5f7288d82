/*
 * Payload-free event; subscribers match on its type alone.
 */
package com.nd.android.voteui.component.event.entity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能:登录成功，登出成功事件
 */
public class LoginEvent {

    public LoginEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
