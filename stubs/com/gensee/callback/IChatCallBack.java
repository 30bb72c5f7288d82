// Stand-in for the Gensee SDK (a streaming service; no real video here): told of the room's chat.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean b);

    void onChatMessage(ChatMsg chatMsg);

    void onChatEnable(boolean b);

    void onChatCensor(long l, String s);
}
