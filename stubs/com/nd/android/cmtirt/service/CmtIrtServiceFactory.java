// Stand-in for the comment and interaction library (com.nd.android.cmtirt): hands out its comment,
// counter and interaction services, each over the local store (LocalStore).
package com.nd.android.cmtirt.service;

import com.nd.android.cmtirt.service.impl.*;

public enum CmtIrtServiceFactory {
    INSTANCE;
    private final CmtIrtCommentService commentService = new CmtIrtCommentService();
    private final CmtIrtCounterService counterService = new CmtIrtCounterService();
    private final CmtIrtInterActionService interActionService = new CmtIrtInterActionService();
    public CmtIrtCommentService getCmtIrtCommentService() { return commentService; }
    public CmtIrtCounterService getCmtIrtCounterService() { return counterService; }
    public CmtIrtInterActionService getCmtIrtInterActionService() { return interActionService; }
}
