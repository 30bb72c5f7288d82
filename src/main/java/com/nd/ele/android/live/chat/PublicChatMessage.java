package com.nd.ele.android.live.chat;

/**
 * A message of the room's public chat (or a system notice shown among them).
 */
public class PublicChatMessage extends AbsChatMessage {
}
