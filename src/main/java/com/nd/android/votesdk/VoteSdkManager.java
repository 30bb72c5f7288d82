/*
 * Lazily creates one shared manager. Through that manager it lazily creates one VoteService, which
 * later calls to getVoteService return again as IVoteService.
 */
package com.nd.android.votesdk;

import com.nd.android.votesdk.service.IVoteService;
import com.nd.android.votesdk.service.impl.VoteService;

/**
 * 投票sdk管理类
 */
public class VoteSdkManager {

    private VoteSdkManager() {
        super();
    }

    private static VoteSdkManager instance = null;

    /**
     * @return 投票sdk接口管理类实例
     */
    public static synchronized VoteSdkManager getInstance() {
        // The method is synchronized on the class, so two concurrent first calls still produce a
        // single instance.
        if (instance == null) {
            instance = new VoteSdkManager();
        }
        return instance;
    }

    private IVoteService voteService;

    /**
     * @return 投票服务接口
     */
    public IVoteService getVoteService() {
        // The first call builds the service, and every later call on this manager returns that
        // same object.
        if (voteService == null) {
            voteService = new VoteService();
        }
        return voteService;
    }
}
