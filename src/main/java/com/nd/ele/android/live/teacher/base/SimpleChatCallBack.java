/*
 * Gives empty implementations of the Gensee chat callback methods, so a subclass overrides only
 * the chat events, such as incoming messages, that it needs.
 */
package com.nd.ele.android.live.teacher.base;

import com.gensee.callback.IChatCallBack;
import com.gensee.entity.ChatMsg;

public class SimpleChatCallBack implements IChatCallBack {
    @Override
    public void onChatJoinConfirm(boolean b) {

    }

    @Override
    public void onChatMessage(ChatMsg chatMsg) {

    }

    @Override
    public void onChatEnable(boolean b) {

    }

    @Override
    public void onChatCensor(long l, String s) {

    }
}
