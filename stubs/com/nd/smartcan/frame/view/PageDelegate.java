// Stand-in for the smartcan page delegate: runs a page's data commands on the UI thread's queue,
// so that their listeners are told on it.
package com.nd.smartcan.frame.view;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.frame.command.RetrieveDataCommand;

import java.util.Map;

public class PageDelegate {
    private final Object mPage;

    public PageDelegate(Object page) {
        mPage = page;
    }

    public <L> void postCommand(final RetrieveDataCommand<L> command, final L listener,
                                final Map<String, Object> args, final boolean notifyMode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, args, notifyMode);
            }
        });
    }
}
