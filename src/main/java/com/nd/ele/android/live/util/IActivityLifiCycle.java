/*
 * Declares two no-argument callbacks, onStart and onStop, that implementing classes supply.
 */
package com.nd.ele.android.live.util;

public interface IActivityLifiCycle {
    void onStart();

    void onStop();
}
