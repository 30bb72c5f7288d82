/*
 * Extends the danmuku Model with a single AbsChatMessage reference, null until setChatMessage is
 * called; the getter returns that same reference without copying.
 */
package com.nd.ele.android.live.model;

import com.nd.ele.android.danmuku.Model;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.sdp.imapp.fix.Hack;

public class DanmuEntity extends Model {
    private AbsChatMessage chatMessage;

    public DanmuEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AbsChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(AbsChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }
}
