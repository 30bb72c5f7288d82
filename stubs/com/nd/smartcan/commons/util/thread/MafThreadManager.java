// Stand-in for the smartcan commons thread manager: runs submitted work on a pool of daemon threads.
package com.nd.smartcan.commons.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MafThreadManager {

    private static final MafThreadManager sInstance = new MafThreadManager();

    private final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "maf-thread");
        thread.setDaemon(true);
        return thread;
    });

    public static MafThreadManager instance() {
        return sInstance;
    }

    public Future<?> submit(Runnable task) {
        return mExecutor.submit(task);
    }
}
