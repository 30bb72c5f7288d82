// Stand-in for the smartcan command base: a piece of work that post() runs off the UI thread,
// handing its result, or the exception it threw, to the callback on the UI thread.
package com.nd.smartcan.frame.command;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Command<T> {

    private static final ExecutorService sWorkers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "command");
        thread.setDaemon(true);
        return thread;
    });

    public abstract T execute() throws Exception;

    public void post(final CommandCallback<T> callback) {
        final Handler ui = new Handler(Looper.getMainLooper());
        sWorkers.execute(() -> {
            try {
                final T result = execute();
                ui.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            } catch (final Exception e) {
                ui.post(() -> {
                    if (callback != null) {
                        callback.onFail(e);
                    }
                });
            }
        });
    }
}
