// Stand-in for the microblog data library (com.nd.android.weibo): hands out its post, timeline,
// friendship, hot, search and user services, each over the local store (LocalStore).
package com.nd.android.weibo.service;

import com.nd.android.weibo.service.impl.*;

public enum MicroblogServiceFactory {
    INSTANCE;
    private final MicroblogService microblogService = new MicroblogService();
    private final MicroblogTimeLineService timeLineService = new MicroblogTimeLineService();
    private final MicroblogFriendshipService friendshipService = new MicroblogFriendshipService();
    private final MicroblogHotService hotService = new MicroblogHotService();
    private final MicroblogSearchService searchService = new MicroblogSearchService();
    private final MicroblogUserService userService = new MicroblogUserService();
    public MicroblogService getMicroblogService() { return microblogService; }
    public MicroblogTimeLineService getMicroblogTimeLineService() { return timeLineService; }
    public MicroblogFriendshipService getMicroblogFriendshipService() { return friendshipService; }
    public MicroblogHotService getMicroblogHotService() { return hotService; }
    public MicroblogSearchService getMicroblogSearchService() { return searchService; }
    public MicroblogUserService getMicroblogUserService() { return userService; }
}
