/*
 * Contract for screens showing a list of models, progress, messages and errors.
 */
package com.nd.android.voteui.base;

import java.util.List;

public interface IListView<T> {
    void error(Throwable e);

    void hideProgress();

    void setList(List<T> models);

    void showMsg(String msg);

    void showProgress(String msg);
}
