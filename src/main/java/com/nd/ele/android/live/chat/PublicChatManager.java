package com.nd.ele.android.live.chat;

/**
 * The learner's public chat store: one for the live screen that is open.
 */
public class PublicChatManager extends ChatManager {

    /**
     * Created once at class load and shared by every caller.
     */
    private static final PublicChatManager sInstance = new PublicChatManager();

    public static PublicChatManager getIns() {
        return sInstance;
    }
}
