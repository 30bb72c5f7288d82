/*
 * Presenter contract declaring a single detach method and nothing else.
 */
package com.nd.android.voteui.base;

public interface IPresenter {
    void detach();
}
