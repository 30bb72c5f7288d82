// Stand-in for the Gensee SDK (a streaming service; no real video here): told of a room's chat and
// of the user's or the room's chat being muted.
package com.gensee.player;

import com.gensee.entity.ChatMsg;

public interface OnChatListener {
    void onChatWithPerson(ChatMsg msg);

    void onChatWithPublic(ChatMsg msg);

    void onMute(boolean muted);

    void onRoomMute(boolean muted);

    void onReconnection();

    void onPublish(boolean publishing);

    void onChatcensor(String type, String id);
}
