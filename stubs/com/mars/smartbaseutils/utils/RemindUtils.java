// Stand-in for the maker's base utilities (com.mars.smartbaseutils): shows a short message as a
// toast, on the main thread whichever thread asks.
package com.mars.smartbaseutils.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public enum RemindUtils {
    instance;

    public void showMessage(final Context context, final int resId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
