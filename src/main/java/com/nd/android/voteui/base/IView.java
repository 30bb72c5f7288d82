/*
 * Contract for screens showing one model plus progress, messages and errors.
 */
package com.nd.android.voteui.base;

public interface IView<T> {
    void error(Throwable e);

    void hideProgress();

    void setModel(T model);

    void showMsg(String msg);

    void showProgress(String msg);
}
