/*
 * Loads the users who praised one object, a page at a time, and hands each page to the attached
 * view. `getPraiseUserList` runs the service call on the IO scheduler and delivers the result on
 * the Android main thread. Paging state lives in `mCurPage` and `mSumCount`: a pull refresh resets
 * both, and `nextPage` only advances the page counter. A caller loading more must call `nextPage`
 * first and then `getPraiseUserList` with `isPullFefresh` false.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPraiseUserList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的点赞人列表presenter
 */
public class PraiseUserListPresenter extends BasePresenter<IPraiseUserList> {

    /**
     * Page size sent with every request.
     */
    public static final int PAGESIZE = 20;
    /**
     * Page number passed to the service; starts at 0, is reset to 0 on refresh and only changes
     * through `nextPage`.
     */
    private int mCurPage = 0;
    /**
     * Total count taken from the last parsed response; it stays unchanged when the response is
     * empty or cannot be parsed.
     */
    public int mSumCount = 0;

    public PraiseUserListPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取点赞人列表
     * @param objectId
     * @param isPullFefresh
     */
    public void getPraiseUserList(final String objectId, final boolean isPullFefresh) {
        // The service takes a list of object ids, so the single id is wrapped; the response map is
        // later looked up by this same id.
        final List<String> objectIds = new ArrayList<>();
        objectIds.add(objectId);

        // A refresh must go back to the first page, or it would repeat whatever page the last
        // `nextPage` reached.
        if (isPullFefresh) {
            mCurPage = 0;
            mSumCount = 0;
        }

        Subscription sub = Observable.create(new Observable.OnSubscribe<List<CmtIrtUserPraiseInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<CmtIrtUserPraiseInfo>> subscriber) {

                try {
                    List<CmtIrtUserPraiseInfo> items = null;

                    // `mCurPage` is read here, when the IO thread runs the subscription, not when
                    // `getPraiseUserList` was called.
                    Map<String, Object> praiseInfoMap = MicroblogManager.INSTANCE.getMicroblogInteractionService()
                            .getCmtIrtPraiseInfoList(null, null, objectIds,
                                    true, "desc", true,
                                    PAGESIZE, mCurPage);
                    // On a null or empty map, `onNext` is skipped and the view gets only
                    // `onCompleted`.
                    if (praiseInfoMap != null && !praiseInfoMap.isEmpty()) {
                        // The map value is untyped, so it is written to JSON and parsed back as a
                        // `CmtIrtPraiseInfoList`.
                        String json = ClientResourceUtils.turnObjectToJsonParams(praiseInfoMap.get(objectId));
                        CmtIrtPraiseInfoList comment = ClientResourceUtils.stringToObj(json, CmtIrtPraiseInfoList.class);
                        // If parsing yields null, `items` stays null and `onNext(null)` is still
                        // sent to the view.
                        if (comment != null) {
                            items = comment.getItems();
                            mSumCount = comment.getCount();
                        }

                        subscriber.onNext(items);
                    }
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CmtIrtUserPraiseInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The view may already be detached when the result arrives on the main
                        // thread, so every callback checks for null.
                        if (getView() != null) {
                            getView().onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<CmtIrtUserPraiseInfo> irtUserPraiseInfos) {
                        if (getView() != null) {
                            // The refresh flag is passed back with the data so the view can tell a
                            // first page from a further one.
                            getView().onPraiseUserListGet(irtUserPraiseInfos, isPullFefresh);
                        }
                    }
                });

        // Registered with the subscriptions kept by `BasePresenter`.
        subscriptions.add(sub);
    }

    /**
     * Does not fetch anything; the next `getPraiseUserList` call uses the new page.
     */
    public void nextPage()
    {
        mCurPage++;
    }

    public int getmSumCount()
    {
        return mSumCount;
    }


}
