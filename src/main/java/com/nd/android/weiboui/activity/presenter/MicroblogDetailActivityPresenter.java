/*
 * Loads what a microblog detail screen shows and hands each result to the attached
 * IMicroblogDetailPage: the post itself, its reposts, the users who praised it, its comments and
 * its counters. It also reports and deletes comments and records a view. Each request runs on an
 * RxJava io thread, delivers on the Android main thread and adds its Subscription to the base
 * presenter's subscriptions; results are dropped whenever getView() returns null. Counter lookups
 * for the post and for loaded comments go through an AsyncGetHandler, whose results return via
 * onGetInfoResult. Comment paging relies on state shared between calls: sort type, time sequence,
 * page size and, for praise order, a cached id list with a running offset.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IMicroblogDetailPage;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements IGetInfoResult so the AsyncGetHandler created in the constructor can pass finished
 * counter tasks back here, and from here to the view.
 */
public class MicroblogDetailActivityPresenter extends BasePresenter<IMicroblogDetailPage> implements ListAsyncGetInfoTask.IGetInfoResult {
    /**
     * Tag values written to AsyncRequestToken.requestFrom to mark the request a counter result
     * belongs to: 3 for the post's counters, 4 for its favorite counters, 5 for the counters of a
     * loaded comment page.
     */
    public static final int GET_COUNT = 3;
    public static final int GET_FAV_COUNT = 4;
    public static final int COMMENT_ASYNC_COUNT = 5;
    /**
     * Built once with this presenter as its result receiver; it queues every counter request made
     * after a detail or comment load.
     */
    private AsyncGetHandler mAsyncGetUserHandler;

    /**
     * Page size used by the repost, praise-user and comment requests, and the slice length for
     * praise-ordered paging.
     */
    protected int mPageSize = 20;
    /**
     * Offset into mObjectIds, used only for praise ordering; it must be 0 for getCommentExtList to
     * fetch a fresh id list.
     */
    private int mCurOffset = 0;

    /**
     * Time order for comments; only "desc" and "asc" give a request, and any other value with sort
     * type 1 yields a null list.
     */
    private String mSequence = "desc";
    /**
     * Comment sort mode: 1 orders by time, 0 orders by praise, and any other value makes
     * getCommentExtList return null.
     */
    private int mCommentSortByType = 1;
    /**
     * Comment ids in praise order, cached from the first praise-sorted page and sliced for each
     * later page; null until such a page finds ids.
     */
    private List<String> mObjectIds;
    /**
     * Business context id passed to every service call this presenter makes.
     */
    private String mBizContextId;

    public MicroblogDetailActivityPresenter(String bizContextId) {
        // The handler keeps a reference to this presenter, so its results arrive in
        // onGetInfoResult after the constructor returns.
        mAsyncGetUserHandler = new AsyncGetHandler(this, bizContextId);
        mBizContextId = bizContextId;
    }

    /**
     * Loads one page of reposts of weiboId, starting from maxId with mPageSize items; isPull is
     * passed through unchanged so the view can tell a refresh from a load-more.
     */
    public void getMicroblogForward(final Context context, final long maxId,
                                    final String weiboId, final boolean isPull) {

        Observable observable = Observable.create(new Observable.OnSubscribe<MicroblogInfoExtList>() {
            @Override
            public void call(Subscriber<? super MicroblogInfoExtList> subscriber) {
                // 必须监测网络 既下拉刷新也要
                if (!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
                    // With no network the stream fails at once with a localized message, so the
                    // view's error callback is the only one that runs.
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
                } else {
                    try {
                        long orgId = GlobalSetting.getVirtualOrgId();
                        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                        // The org ids are read from GlobalSetting on each call, so a change there
                        // takes effect on the next request.
                        MicroblogInfoExtList microblogInfoList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogRepostList(weiboId, maxId, mPageSize, orgId, virtualOrgId, mBizContextId);
                        if (microblogInfoList != null) {
                            // Repost text is converted on the io thread, using the text size for
                            // this context, before the list reaches the main thread.
                            ConvertTweetListUtils.convertTopicList(microblogInfoList.getItems(), true, TextSizeUtil.getMicroblogTextSize(context));
                            subscriber.onNext(microblogInfoList);
                            subscriber.onCompleted();
                        } else {
                            // A null result from the service is reported as a data error and not
                            // as an empty list.
                            subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
        // Work runs on Schedulers.io() and callbacks on the main thread, so the view is updated
        // from the UI thread.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogInfoExtList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view may already be detached when the result arrives; in that case
                        // the result is dropped.
                        if (getView() != null) {
                            getView().onGetMicroblogForwardError(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(MicroblogInfoExtList microblogInfoExtList) {
                        if (getView() != null) {
                            getView().onGetMicroblogForwardSuccess(microblogInfoExtList, isPull);
                        }
                    }
                });

        // Kept with the base presenter's subscriptions, the shared holder for every request this
        // presenter starts.
        subscriptions.add(subscription);
    }

    /**
     * Loads one page of users who praised weiboId, paged by maxId and mPageSize; a null list from
     * the service becomes a data error.
     */
    public void getPraiseList(final long maxId, final String weiboId, final boolean isPull) {

        Observable observable = Observable.create(new Observable.OnSubscribe<CmtIrtInterActionList>() {
            @Override
            public void call(Subscriber<? super CmtIrtInterActionList> subscriber) {
                // 必须监测网络 既下拉刷新也要
                if (!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
                } else {
                    try {
                        // Unlike reposts, praise entries are passed on without any text
                        // conversion.
                        CmtIrtInterActionList interActionList = MicroblogManager.INSTANCE.getMicroblogInteractionService().getMicroblogPraiseUserList(weiboId, maxId, mPageSize, mBizContextId);
                        if (interActionList != null) {
                            subscriber.onNext(interActionList);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CmtIrtInterActionList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onGetMicroblogPriaseError(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(CmtIrtInterActionList actionExtList) {
                        if (getView() != null) {
                            getView().onGetMicroblogPriaseSuccess(actionExtList, isPull);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Loads a page of comments after cmtId. The sort used for the request comes from
     * mCommentSortByType and mSequence, set through the setters; sortType is only handed back to
     * the view with the result.
     */
    public void getCmtIrtComment(final Context context, final String weiboId, final long cmtId, final int sortType, final boolean isPull, final ViewConfig viewConfig) {
        Observable observable = Observable.create(new Observable.OnSubscribe<MicroblogCommentExtList>() {
            @Override
            public void call(Subscriber<? super MicroblogCommentExtList> subscriber) {
                // 必须监测网络 既下拉刷新也要
                if (!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
                } else {
                    // The same extOption goes to the fetch and then to the counter request, whose
                    // comment ids are read from it after the fetch.
                    ObjectExtOption extOption = ObjectExtOption.buildListInDetailOption();
                    try {
                        MicroblogCommentExtList cmtIrtCommentList = getCommentExtList(weiboId, cmtId, mCommentSortByType, mSequence, mPageSize, extOption);
                        if (cmtIrtCommentList != null) {
                            //转换并设置topic对象
                            ConvertTweetListUtils.convertReplyTopicList(cmtIrtCommentList.getItems(), false, TextSizeUtil.getCommentTextSize(context), viewConfig);
                            // Counters for the comments just loaded are queued before the list is
                            // emitted; their results arrive later via onGetInfoResult, tagged
                            // COMMENT_ASYNC_COUNT with object type "COMMENT".
                            AsyncRequestToken token = new AsyncRequestToken();
                            token.requestFrom = COMMENT_ASYNC_COUNT;
                            token.objectType = "COMMENT";
                            mAsyncGetUserHandler.sendMessageToGetCounterList(token, extOption.getCommentIdList());
                            subscriber.onNext(cmtIrtCommentList);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
                        }
                    } catch (DaoException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogCommentExtList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onGetMicroblogCommentError(e, isPull);
                        }
                    }

                    @Override
                    public void onNext(MicroblogCommentExtList extList) {
                        if (getView() != null) {
                            // sortType is passed back unchanged so the view can match the result
                            // to the sort it showed.
                            getView().onGetMicroblogCommentSuccess(sortType, extList, isPull);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Runs on the caller's thread and throws DaoException on service failure. For praise order it
     * reads and advances mCurOffset and may replace mObjectIds, so calls must not overlap.
     */
    public MicroblogCommentExtList getCommentExtList(String weiboId, long cmtId, int sortType, String sequence, int pageSize, ObjectExtOption extOption) throws DaoException {
        MicroblogCommentExtList cmtIrtCommentList = null;
        // Any combination not handled below leaves cmtIrtCommentList null, which getCmtIrtComment
        // reports as a data error.
        if (sortType == 1) {
            // sorted by time
            if ("desc".equals(sequence)) {
                cmtIrtCommentList = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(weiboId, cmtId, pageSize, sequence, extOption, mBizContextId);
            } else if ("asc".equals(sequence)) {
                // The ascending request passes Long.MAX_VALUE as an extra argument before cmtId;
                // the descending one passes cmtId alone.
                cmtIrtCommentList = MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentList(weiboId, Long.MAX_VALUE, cmtId, pageSize, sequence, extOption, mBizContextId);
            }
        } else if (sortType == 0) {
            // sorted by praise: fetch the ordered id list once, then page through it locally
            if (mCurOffset == 0) {
                // Runs only when the offset is 0, so a new praise-ordered listing needs
                // setCurOffset(0) first.
                CmtIrtPraiseCommentList list = MicroblogManager.INSTANCE.getMicroblogCommentService().getObjectCommentListByPraise(weiboId, "PRAISE", mBizContextId);
                // An empty or null result leaves mObjectIds as it was.
                if (list != null && list.getItems().size() > 0) {
                    List<CmtIrtPraiseComment> praiseComments = list.getItems();
                    List<String> objectIds = new ArrayList<>();
                    for (CmtIrtPraiseComment item : praiseComments) {
                        objectIds.add(item.getObjectId());
                    }
                    // The whole ordered id list is kept; later pages are served from it without
                    // asking for the order again.
                    mObjectIds = objectIds;
                }
            }
            // With no cached ids the method returns null.
            if (mObjectIds != null) {
                int maxIndex;
                // The slice end is capped at the list size. Example: 45 ids, offset 40 and page
                // size 20 give 40 + 20 = 60 > 45, so maxIndex is 45 and the slice holds 5 ids.
                if (mCurOffset + pageSize > mObjectIds.size()) {
                    maxIndex = mObjectIds.size();
                } else {
                    maxIndex = mCurOffset + pageSize;
                }
                // Only the ids in the current slice are fetched, so comments appear in the praise
                // order of mObjectIds.
                cmtIrtCommentList = MicroblogManager.INSTANCE.getMicroblogCommentService().getCommentListByIds(mObjectIds.subList(mCurOffset, maxIndex), extOption, mBizContextId);
                // The offset moves past every id in the requested slice, even when some ids
                // return no comment, so no id is requested twice.
                if (cmtIrtCommentList != null && cmtIrtCommentList.getItems() != null) {
                    // Example: with an offset of 20 and a slice ending at 40, the next call starts
                    // at 40 even if only 18 comments were returned.
                    mCurOffset = maxIndex;
                }
            }
        }
        // Null when no branch produced a list.
        return cmtIrtCommentList;
    }

    /**
     * Loads the post itself and then queues requests for its counters and favorite counters before
     * passing it to the view.
     */
    public void getMicroblogDetail(final String weiboId) {
        Observable observable = Observable.create(new Observable.OnSubscribe<MicroblogInfoExt>() {
            @Override
            public void call(Subscriber<? super MicroblogInfoExt> subscriber) {
                // 必须监测网络 既下拉刷新也要
                if (!NetWorkUtils.judgeNetWorkStatus(AppFactory.instance().getApplicationContext())) {
                    subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_square_network_not_available)));
                } else {
                    try {
                        // The detail option goes to the service and then to both counter requests.
                        ObjectExtOption option = ObjectExtOption.buildMicroblogDetailOption();
                        long orgId = GlobalSetting.getVirtualOrgId();
                        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                        MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(weiboId, option, orgId, virtualOrgId, mBizContextId);
                        if (microblogInfoExt != null) {
                            // The loaded post's id is added to the option's microblog id list so
                            // that the counter requests below include it.
                            option.getMicroblogIdList().add(microblogInfoExt.getId());
                            AsyncRequestToken token = new AsyncRequestToken();
                            token.requestFrom = GET_COUNT;
                            mAsyncGetUserHandler.sendMessageToGetCounterList(token,
                                    option);

                            // A second request with its own token, tagged GET_FAV_COUNT, fetches
                            // favorite counts using the same option.
                            AsyncRequestToken favToken = new AsyncRequestToken();
                            favToken.requestFrom = GET_FAV_COUNT;
                            mAsyncGetUserHandler.sendMessageToGetFavCounterList(favToken,
                                    option);
                            // The post is emitted right after both counter requests are queued;
                            // their results can arrive before or after the view gets the post.
                            subscriber.onNext(microblogInfoExt);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception(AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_data_err)));
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        });

        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MicroblogInfoExt>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onGetMicroblogDetailError(e);
                        }
                    }

                    @Override
                    public void onNext(MicroblogInfoExt ext) {
                        if (getView() != null) {
                            getView().onGetMicroblogDetailSuccess(ext);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Called with each finished counter task from mAsyncGetUserHandler and forwarded to the view
     * when one is attached.
     */
    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        if (getView() != null) {
            getView().onGetInfoResult(task);
        }
    }

    /**
     * Fetches the counters of one microblog for every object type BottomMenuManager lists;
     * isFirstTime is passed to the view unchanged.
     */
    public void getCurrentMicroblogCounter(final String Id, final boolean isFirstTime) {
        Subscription sub = Single.create(new Single.OnSubscribe<CmtIrtObjectCounter>() {
            @Override
            public void call(SingleSubscriber<? super CmtIrtObjectCounter> subscriber) {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                try {
                    // No network check is done here; a DaoException goes to onError.
                    CmtIrtObjectCounter counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                            .getObjectCounter("MICROBLOG", "OBJECT", Id,
                                    BottomMenuManager.INSTANCE.getAllCountObjectType(), orgId,
                                    virtualOrgId, mBizContextId);
                    subscriber.onSuccess(counter);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CmtIrtObjectCounter>() {

                    @Override
                    public void onSuccess(CmtIrtObjectCounter value) {
                        // A null counter is ignored, so refreshCounter is called only with a
                        // value.
                        if (getView() != null && value != null) {
                            getView().refreshCounter(value, isFirstTime);
                        }
                    }

                    // Errors are dropped silently, so a failed refresh leaves the shown counters
                    // as they were.
                    @Override
                    public void onError(Throwable error) {
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Records a view of the microblog on the server; both success and failure are ignored, so the
     * screen never reacts to it.
     */
    public void addGlance(final String weibId) {
        Subscription sub = Single.create(new Single.OnSubscribe<Object>() {

            @Override
            public void call(SingleSubscriber<? super Object> subscriber) {
                try {
                    long orgId = GlobalSetting.getVirtualOrgId();
                    long virtualOrgId = GlobalSetting.getVirtualVOrgId();
                    // No network check is made before this call; a failure shows up only as a
                    // DaoException passed to onError.
                    MicroblogManager.INSTANCE.getMicroBlogService().addTopicGlance(weibId, orgId, virtualOrgId, mBizContextId);
                    subscriber.onSuccess(true);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    // Success carries no data and needs no UI update.
                    @Override
                    public void onSuccess(Object value) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
        subscriptions.add(sub);

    }

    //评论举报功能
    public void reportComment(final String cid) {
        // Reports a comment with fixed values: biz type "MICROBLOG", type 1 and a constant
        // description. The user sees a toast for success or failure.
        Subscription sub = Single.create(new Single.OnSubscribe<Object>() {
            @Override
            public void call(SingleSubscriber<? super Object> subscriber) {
                try {
                    // The report object is built on the io thread inside the Single, so a new one
                    // is made for each call.
                    CmtIrtPostReportComment comment = new CmtIrtPostReportComment();
                    comment.setBizType("MICROBLOG");
                    comment.setCommentId(cid);
                    comment.setType(1);
                    comment.setDesc("laji");
                    MicroblogManager.INSTANCE.getMicroblogCommentService().reportComment(comment, mBizContextId);
                    subscriber.onSuccess(true);
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        ToastUtils.display(R.string.weibo_report_success);
                    }

                    @Override
                    public void onError(Throwable error) {
                        ToastUtils.display(R.string.weibo_report_fail);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Deletes a comment on the server; success updates nothing here, so the view must remove the
     * comment itself.
     */
    public void deleteComment(final String commentId) {
        Subscription sub = Single.create(new Single.OnSubscribe<String>() {
            @Override
            public void call(SingleSubscriber<? super String> subscriber) {
                try {
                    // Only a DaoException is caught and passed to onError; success emits an empty
                    // string.
                    MicroblogManager.INSTANCE.getMicroblogCommentService().deleteComment(commentId, mBizContextId);
                    subscriber.onSuccess("");
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<String>() {
                    @Override
                    public void onSuccess(String value) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Any other error type than DaoException gives the generic message text.
                        String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(AppFactory.instance().getApplicationContext(), error instanceof DaoException ? (DaoException) error : null);
                        // The message comes from ErrMsgHelper and is shown with the application
                        // context, so it does not depend on the view being attached.
                        ToastUtils.display(AppFactory.instance().getApplicationContext(), errMsg);
                    }
                });
        subscriptions.add(sub);
    }

    /**
     * Returns the sort icon, the anti variant when isAnti is true.
     */
    public Drawable getSortDrawable(@NonNull Context context, boolean isAnti) {
        int iconRes = isAnti ? R.drawable.social_commentlike_icon_sort_anti : R.drawable.social_commentlike_icon_sort;
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // Bounds are set to the drawable's minimum size, because a freshly loaded Drawable has
        // empty bounds and would draw nothing where explicit bounds are needed.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Current time order used by the next comment request.
     */
    public String getSequence() {
        return mSequence;
    }

    /**
     * Only "desc" and "asc" lead to a request when sorting by time.
     */
    public void setSequence(String sequence) {
        this.mSequence = sequence;
    }

    /**
     * Returns the current sort mode: 1 for time and 0 for praise.
     */
    public int getCommentSortByType() {
        return mCommentSortByType;
    }

    /**
     * Changing the mode does not reset mCurOffset; call setCurOffset(0) to restart praise paging
     * from the first id.
     */
    public void setCommentSortByType(int mCommentSortByType) {
        this.mCommentSortByType = mCommentSortByType;
    }

    /**
     * Setting 0 makes the next praise-ordered request fetch the id list again and start from its
     * first slice.
     */
    public void setCurOffset(int offset) {
        this.mCurOffset = offset;
    }

    /**
     * Page size used by all list requests, which the caller can compare with a returned page's
     * size.
     */
    public int getPageSize() {
        return mPageSize;
    }
}
