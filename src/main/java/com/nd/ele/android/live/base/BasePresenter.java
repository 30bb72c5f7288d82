/*
 * Declares the two no-argument lifecycle calls, start and stop, for presenters.
 */
package com.nd.ele.android.live.base;

public interface BasePresenter {
    void start();

    void stop();
}
