// Stand-in for the IM core SDK's thread pools: the network work runs on one shared cached pool.
package com.nd.android.coresdk.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SDKThreadsPool {

    private static final ExecutorService sNetExecutor = Executors.newCachedThreadPool();

    private SDKThreadsPool() {
    }

    public static ExecutorService getNetExecutor() {
        return sNetExecutor;
    }
}
