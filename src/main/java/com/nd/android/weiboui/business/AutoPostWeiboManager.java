/*
 * Resends failed posts in the background. startAutoPostFailedWeibo queries the failed posts of the
 * current user with the argument 24 on an IO thread, then filters and groups them on the main
 * thread. It then hands each group to PostTweetService. A set of local creation times, kept
 * through isPosting, addMid and removeMid, marks posts already sending so the same post is not
 * sent twice. Every method touching that set is marked for the main thread, and the set has no
 * locking.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.social.audiorecorder.util.common.NetWorkUtils;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自动重新发送微博辅助类
 */
public class AutoPostWeiboManager {
    /**
     * Created eagerly when the class loads; getInstantce always returns this same instance.
     */
    private static AutoPostWeiboManager mAutoPostWeiboManager = new AutoPostWeiboManager();

    /**
     * Keys are the local creation times from PostParam, not server ids.
     */
    private Set<Long> mPostingWeibo = new HashSet<>();

    private AutoPostWeiboManager() {
    }

    public static AutoPostWeiboManager getInstantce() {
        return mAutoPostWeiboManager;
    }

    @MainThread
    public boolean isPosting(long l_created_time) {
        return mPostingWeibo.contains(l_created_time);
    }

    @MainThread
    public void removeMid(long l_created_time) {
        mPostingWeibo.remove(l_created_time);
    }

    @MainThread
    public void addMid(long l_created_time) {
        mPostingWeibo.add(l_created_time);
    }

    /**
     * 重新发送失败的微博
     */
    @MainThread
    public void startAutoPostFailedWeibo(final Context mContext) {
        // Without any network the query is not started at all.
        if (!NetWorkUtils.judgeNetWorkStatus(mContext)) {
            return;
        }
        Single.create(new Single.OnSubscribe<List<MicroblogInfoExt>>() {
            @Override
            public void call(SingleSubscriber<? super List<MicroblogInfoExt>> singleSubscriber) {
                MicroBlogInfoDao sqlDao = new MicroBlogInfoDao();
                List<MicroblogInfoExt> microblogInfoList = sqlDao.queryFailedBlogListInRecentTime(GlobalSetting.getUid(), 24);
                singleSubscriber.onSuccess(microblogInfoList);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<MicroblogInfoExt>>() {
                    @Override
                    public void onSuccess(List<MicroblogInfoExt> value) {

                        if (value != null && !value.isEmpty()) {
                            try {
                                Map<Long, List<MicroblogScope>> map = new ArrayMap<Long, List<MicroblogScope>>();
                                for (int i = 0; i < value.size(); i++) {
                                    MicroblogInfoExt microblogInfo = value.get(i);
                                    // A post is skipped when it is already sending, or when the
                                    // network is not Wi-Fi and it carries images, audio, video or
                                    // a vote of item type 1. Removing index i and stepping back
                                    // keeps the loop on the next element.
                                    if (isPosting(microblogInfo.getPostParam().getLocalCreateAt()) ||
                                            !NetWorkUtils.isWifi(mContext) && hasFile(microblogInfo)) {
                                        //通过LocalCreateAt来控制微博发多发少的问题
                                        value.remove(i);
                                        i--;
                                        continue;
                                    }
                                    MicroblogScope scope = new MicroblogScope();
                                    scope.scopeId = microblogInfo.getScopeId();
                                    scope.scopeType = microblogInfo.getScopeType();
                                    scope.branch = microblogInfo.getRequestFrom();
                                    // Records sharing one LTimestamp are one post sent to several
                                    // scopes. The first stays in value and later ones are removed,
                                    // leaving only their scope. For example, three rows with
                                    // timestamp T for scopes A, B and C leave one row and map T to
                                    // [A, B, C].
                                    List<MicroblogScope> list = map.get(microblogInfo.getLTimestamp());
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    } else {
                                        value.remove(i);
                                        i--;
                                    }
                                    list.add(scope);
                                    map.put(microblogInfo.getLTimestamp(), list);
                                }
                                // When the square menu contains a my-school item, the public scope
                                // is appended to every group, so the example above posts to A, B,
                                // C and public.
                                boolean hasMyschool = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null;
                                for (MicroblogInfoExt microblogInfo : value) {
                                    List<MicroblogScope> list = map.get(microblogInfo.getLTimestamp());
                                    if (hasMyschool) {
                                        list.add(MicroblogScopeHelper.getPublicScope());
                                    }
                                    PostTweetService.PostMicroBlog(mContext, microblogInfo.getPostParam(), list, microblogInfo, false);
                                }
                            } catch (Exception e) {
                                // Any exception stops processing of the remaining groups and is
                                // only logged.
                                Logger.e("AutoPostWeiboManager", e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }

    /**
     * Reports whether posting would upload media. It is true for a non-empty local image list, a
     * non-empty audio or video uri, or a vote whose item type is 1, and false when the post or its
     * PostParam is null.
     */
    private static boolean hasFile(@NonNull MicroblogInfoExt microblogInfo) {
        if (microblogInfo != null && microblogInfo.getPostParam() != null) {
            PostParam postParam = microblogInfo.getPostParam();
            return (postParam.getLocalImgPathList() != null && !postParam.getLocalImgPathList().isEmpty()) ||//图文
                    (postParam.getAudioInfo() != null && postParam.getAudioInfo().getUri() != null && !TextUtils.isEmpty(postParam.getAudioInfo().getUri()))
                    ||//语音
                    (postParam.getVideoInfo() != null && postParam.getVideoInfo().getUri() != null && !TextUtils.isEmpty(postParam.getVideoInfo().getUri()))//视频
                    ||
                    (postParam.getVoteInfo() != null && postParam.getVoteInfo().getItemType() == 1)
                    ;//投票
        }
        return false;
    }
}
