package com.nd.ele.android.exp.core.data.manager;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * What the paper player now shows, for the screens around it: the context of the paper being answered.
 */
public class ExpCacheManager {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ExpCacheManager INSTANCE = new ExpCacheManager();

    /**
     * Null until the player sets it; readers must check.
     */
    private ProblemContext mProblemContext;

    public static ExpCacheManager getInstance() {
        return INSTANCE;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public void setProblemContext(ProblemContext problemContext) {
        mProblemContext = problemContext;
    }
}
