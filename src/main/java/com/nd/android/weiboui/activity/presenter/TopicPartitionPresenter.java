/*
 * Pages through the square topic list, one request at a time. The `isLoading` flag blocks
 * overlapping requests. This class sets it to true but never clears it, so callers must call
 * `setLoading(false)` before the next page can load. A successful response advances `mPage`, adds
 * the item count to `offset`, and sets `isLoadAll` once a page comes back short or `offset`
 * reaches the server's total.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.microblog.MicroblogTopicList;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 话题分区列表
 */
public class TopicPartitionPresenter extends BasePresenter<ITopicPartitionList> {

    /**
     * Page size sent with each request; a page with fewer items is treated as the last.
     */
    private static int SIZE = 20;
    boolean isLoading = false;

    /**
     * Starts at -1 so that the first request asks for page 0, since requests send `mPage + 1`.
     */
    private int mPage = -1;
    /**
     * Running total of items received, compared with the server's count.
     */
    int offset = 0;
    /**
     * Set to true once a short page arrives or every item has been received; this class never
     * resets it.
     */
    boolean isLoadAll = false;
    public boolean isLoadAll() {
        return isLoadAll;
    }

    public TopicPartitionPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that checking and setting `isLoading` is atomic when several threads call
     * in.
     */
    public synchronized void getSquareTopicList() {
        if (!isLoading) {
            isLoading = true;
            Subscription sub = Single.create(new Single.OnSubscribe<MicroblogTopicList>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(SingleSubscriber<? super MicroblogTopicList> subscriber) {
                    try {
                        MicroblogTopicList data;
                        // When the square menu contains the "my school" scope, "0" is passed as
                        // the fourth argument; otherwise null.
                        if(MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null){
                            data = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(mPage + 1, SIZE, true, "0", null);
                        }else{
                            data = MicroblogManager.INSTANCE.getMicroBlogService().getSquareTopicList(mPage + 1, SIZE, true,  null, null);
                        }
                        subscriber.onSuccess(data);
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<MicroblogTopicList>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess(MicroblogTopicList list) {
                            // The page advances on every success, even when the page is empty.
                            mPage++;
                            // A null or empty list neither reaches the view nor changes `offset`
                            // or `isLoadAll`.
                            if (list != null && list.getItems() != null && list.getItems().size() > 0) {
                                int size = list.getItems().size();
                                if (getView() != null) {
                                    getView().onInitDataGet(list.getItems());
                                }

                                offset += size;
                                // Example with a total of 45: pages of 20 and 20 give an offset of
                                // 40, so loading continues, and a third page of 5 is short, so all
                                // is loaded. With a total of 40, the second full page makes
                                // `offset` equal 40.
                                if(size < SIZE || offset == list.getCount()) {
                                    isLoadAll = true;
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (getView() != null) {
                                // Any other error type is passed on as null, which the view shows
                                // as the generic error text.
                                getView().onDaoException(error instanceof DaoException ? (DaoException) error : null);
                            }
                        }

                    });
            // Registered with the subscriptions kept by `BasePresenter`.
            subscriptions.add(sub);
        }

    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The only way to clear the flag, so the next `getSquareTopicList` call can start a request.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
