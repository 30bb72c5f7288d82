/*
 * Drives an IListView with offset paging over a list it owns. attach stores the view and a fresh
 * empty subscription; detach clears the view and unsubscribes. load picks the offset, shows
 * progress and asks the subclass's loadList to fetch, handing it a callback that replaces the list
 * on refresh or appends on load-more.
 */
package com.nd.android.voteui.base;

import com.nd.android.voteui.error.ErrorHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseListPresenter<V extends IListView, T> implements IPresenter {

    protected V mView;
    protected List<T> mList;

    protected int mOffset = 0;
    /**
     * Default page size, available to subclasses together with mOffset.
     */
    protected int mLimit = 20;
    protected Subscription mSubscription;

    public void attach(V t) {
        mView = t;
        mSubscription = Subscriptions.empty();
        onAttach();
    }

    @Override
    public void detach() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        onDetach();
    }

    protected void onAttach() {};

    protected void onDetach() {};

    public void load(final boolean isRefresh) {
        // Passes one empty string as args, so loadList receives a one-element array.
        load(isRefresh, "");
    }

    public void load(final boolean isRefresh, Object... args) {
        // Example: after a refresh, or with no items, offset is 0; loading more after 40 items
        // gives offset 40.
        if (isRefresh || mList == null || mList.size() == 0) {
            mOffset = 0;
        } else {
            mOffset = mList.size();
        }

        // mView is used without a check, so load must be called while attached.
        mView.showProgress(null);
        loadList(getCallback(isRefresh), args);
    }

    protected ICallback<List<T>> getCallback(final boolean isRefresh) {
        return new ICallback<List<T>>() {
            @Override
            public void onCompleted(boolean isSuccess, List<T> data, Exception exception) {
                // A result arriving after detach is dropped, including the progress hide.
                if (mView != null) {
                    mView.hideProgress();
                    if (!isSuccess) {
                        mView.showMsg(ErrorHelper.getExceptionErrorMsg(exception));
                    } else if (isRefresh) {
                        // A refresh replaces mList even with a null or empty result, so the view
                        // can show its empty state.
                        mList = data;
                        mView.setList(mList);
                    } else {
                        if (data == null || data.size() == 0) {
                            mView.showMsg(getMsgForNoDataOnLoadMore());
                        } else {
                            if (mList != null) {
                                // Appends into the list object kept from an earlier result, so
                                // that list must be mutable.
                                mList.addAll(data);
                            } else {
                                mList = data;
                            }
                            mView.setList(mList);
                        }
                    }
                }
            }
        };
    }

    protected abstract void loadList(ICallback<List<T>> callback, Object... args);

    protected abstract String getMsgForNoDataOnRefresh();

    protected abstract String getMsgForNoDataOnLoadMore();

}
