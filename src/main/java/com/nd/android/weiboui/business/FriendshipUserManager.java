/*
 * Keeps in memory the set of user ids the current user follows for isMyFollow checks, and keeps it
 * in step with shared preferences and IM friend events. loadData fills the set once: on an io
 * thread it reads the stored set if it was saved within 12 hours, and otherwise pages through the
 * following list 100 users at a time and stores the result with a timestamp. The set itself is
 * assigned on the main thread. updateCache and deleteCache change the in-memory set and rewrite
 * the stored copy in the background. addIMFriendObserver watches an IM key-value provider, whose
 * add and delete events update the set and notify registered listeners.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.dao.config.MicroblogConfigCacheDao;
import com.nd.android.weiboui.bean.IMFriendDataInfo;
import com.nd.android.weiboui.utils.common.JacksonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加载好友关系列表
 *
 */

public enum FriendshipUserManager {
    Instance;
    /**
     * A page holding exactly this many users means more may follow; the same value also sets the
     * config DAO size.
     */
    private final static int PAGESIZE = 100;
    /**
     * 43200000 ms is 12 × 60 × 60 × 1000, the age after which the stored set is fetched again.
     */
    private final long EXPIREDTIME_MILLI = 43200000L;//12小时
    public final static String TAG = FriendshipUserManager.class.getName();
    /**
     * Null until the first load delivers a set or after clearMemoryCache; while null, isMyFollow
     * returns false and updateCache and deleteCache do nothing.
     */
    private Set<Long> mConcernSet;
    private Context mContext = AppFactory.instance().getApplicationContext();

    /**
     * Action codes carried by IM friend events: add and delete change the set, and fix events are
     * dropped.
     */
    private static final int IM_ACTION_ADD = 0;
    private static final int IM_ACTION_DELETE = 1;
    private static final int IM_ACTION_FIX = 2;
    /**
     * Used both as the provider name and as the target whose changes the observer handles.
     */
    private static final String NOTIFY_TARGET_KEY = "com.nd.social.im.GetFriendInfo";
    private IKvDataObserver mKvDataOvserver = new IMObserver();
    private IKvDataProvider mIKvDataProvider;
    /**
     * Created on first registration; duplicates are not added.
     */
    private List<IUpdateFriendDataChange> mIUpdateFriendDataChanges;

    public boolean isMyFollow(long uid) {
        return mConcernSet == null ? false : mConcernSet.contains(uid);
    }

    public interface OnGetDataListener {
        void onGetData();
    }


    public void loadData(final OnGetDataListener onGetDataListener){
        // Long.MAX_VALUE as the first maxid puts no upper bound on the first page.
        getDataInBatches(Long.MAX_VALUE, onGetDataListener);
    }

    public void clearMemoryCache() {
        mConcernSet = null;
    }

    /**
     * 修改 cache 并 写入 sp
     * @param uid
     */
    public void updateCache(long uid){
        // Before the first load the change is recorded neither in memory nor in preferences.
        if (mConcernSet != null) {
            mConcernSet.add(uid);
            updateCacheInIO();
        }
    }

    /**
     * 删除 cache 并 更新 sp
     * @param uid
     */
    public void deleteCache(long uid){
        if (mConcernSet != null) {
            mConcernSet.remove(uid);
            updateCacheInIO();
        }
    }

    /**
     * Serializes the whole set on an io thread and overwrites the stored list; the stored update
     * time is not touched, so the 12-hour window still counts from the last full fetch. Results
     * and errors are ignored.
     */
    private void updateCacheInIO(){
        Single.create(new Single.OnSubscribe<Object>() {
            @Override
            public void call(SingleSubscriber<? super Object> singleSubscriber) {
                WeiboSpHelper.saveStringPreference(mContext, "micro_friendship_userlist_new", true, JacksonUtil.toJSon(mConcernSet));
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object value) {

                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
    }



    public boolean hasCache(){
        return mConcernSet != null;
    }

    @WorkerThread
    private Set<Long> getFriendshipCacheSp() {
        String data = WeiboSpHelper.getStringPreference(mContext, "micro_friendship_userlist_new", true);
        final Set<Long> dataList = JacksonUtil.readValue(data,
                new TypeReference<Set<Long>>() {
                });
        return dataList;
    }


    /**
     * Fetches one page for the given maxid and adds its uids; a full page triggers another call
     * using the fid of the last item as the next maxid. Example: 250 follows take pages of 100,
     * 100 and 50. A DaoException from any page reaches the caller.
     */
    private void getDataInBatches(long maxid, Set<Long> mUserList) throws DaoException {
        long uid = GlobalSetting.getUid();
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        MicroblogFriendshipUserList result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, maxid, PAGESIZE, orgId, virtualOrgId);
        for(MicroblogFriendshipUserInfo user : result.getItems()){
            mUserList.add(user.getUid());
        }
        if(result.getItems().size() == PAGESIZE){
            getDataInBatches(result.getItems().get(result.getItems().size() - 1).getFid(), mUserList);
        }
    }

    private void getDataInBatches(final long maxid, final OnGetDataListener onGetDataListener) {
        // When the set is already loaded, nothing is fetched and the listener is not called.
        if(mConcernSet == null) {
            Observable.create(new Observable.OnSubscribe<Set<Long>>() {
                @Override
                public void call(Subscriber<? super Set<Long>> subscriber) {
                    long lastUpdateTime = WeiboSpHelper.getLongPreference(mContext, "micro_friendship_userlist_updatetime", true);
                    Set<Long> mUserList;
                    // An update time of 0 means nothing was stored yet; the stored set is used
                    // only when younger than 12 hours.
                    if (lastUpdateTime != 0 && System.currentTimeMillis() - lastUpdateTime < EXPIREDTIME_MILLI) {
                        mUserList = getFriendshipCacheSp();
                    } else {
                        mUserList = new HashSet<>();
                        try {
                            getDataInBatches(maxid, mUserList);
                        } catch (DaoException e) {
                            e.printStackTrace();
                            // On failure nothing is stored, the empty onError below runs, the
                            // listener is not called and the set stays null.
                            subscriber.onError(e);
                            return;
                        }
                        // The set and the fetch time are stored only after every page was read.
                        WeiboSpHelper.saveStringPreference(mContext, "micro_friendship_userlist_new", true, JacksonUtil.toJSon(mUserList));
                        WeiboSpHelper.saveLongPreference(mContext, "micro_friendship_userlist_updatetime", true, System.currentTimeMillis());
                    }
                    subscriber.onNext(mUserList);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Set<Long>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Set<Long> list) {
                    // A null result leaves mConcernSet null, but the listener is still called;
                    // otherwise the set is copied into a new HashSet.
                    if (list != null) {
                        mConcernSet = new HashSet<>();
                        mConcernSet.addAll(list);
                    }
                    if (onGetDataListener != null) {
                        onGetDataListener.onGetData();
                    }
                }
            });
        }
    }

    private class IMObserver implements IKvDataObserver {

        @Override
        public void onChange(KvDataProviderBase source, String targetOrSubScene, String data) {
            // Only non-empty changes for the friend-info target are passed on.
            if (!TextUtils.isEmpty(data)) {
                if (NOTIFY_TARGET_KEY.equals(targetOrSubScene)) {
                    updateFriendCache(targetOrSubScene, data);
                }
            }
        }
    }

    /**
     * Looks the provider up once and keeps it; while the lookup returns null, each call tries
     * again.
     */
    private IKvDataProvider getFriendProvider() {
        if (mIKvDataProvider == null) {
            mIKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(NOTIFY_TARGET_KEY);
        }
        return mIKvDataProvider;
    }

    /**
     * get Im setting,if open ,get im friend info
     */


    public void addIMFriendObserver() {
        // Without a provider no observer is registered.
        if (getFriendProvider() != null) {

            Single.create(new Single.OnSubscribe<Boolean>() {
                @Override
                public void call(SingleSubscriber<? super Boolean> subscriber) {
                    try {
                        subscriber.onSuccess(getImSetting());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);

                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Boolean>() {
                        @Override
                        public void onSuccess(Boolean value) {
                            // The observer is registered only when the IM setting is on.
                            if (value) {
                                getFriendProvider().addObserver(NOTIFY_TARGET_KEY, mKvDataOvserver);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // If reading the setting fails, the observer is registered anyway.
                            getFriendProvider().addObserver(NOTIFY_TARGET_KEY, mKvDataOvserver);

                            Logger.d(TAG, error.getMessage());

                        }
                    });
        }
    }

    public void updateFriendCache(final String key, final String value) {
        if (!TextUtils.isEmpty(value)) {
            // Parses the event JSON on an io thread; null info or a fix action yields null, which
            // updateFriendDataAndUI ignores. Other events get the current IM setting attached.
            Single.create(new Single.OnSubscribe<IMFriendDataInfo>() {
                @Override
                public void call(SingleSubscriber<? super IMFriendDataInfo> singleSubscriber) {
                    try {
                        IMFriendDataInfo info = ClientResourceUtils.stringToObj(value, IMFriendDataInfo.class);
                        if (info == null || info.getAction() == IM_ACTION_FIX) {
                            singleSubscriber.onSuccess(null);
                        } else {
                            boolean isOpen = getImSetting();
                            info.setOpenImSetting(isOpen);
                            singleSubscriber.onSuccess(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        singleSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<IMFriendDataInfo>() {
                        @Override
                        public void onSuccess(IMFriendDataInfo value) {
                            //im friend setting is closed, remove provider
                            if (value != null && !value.isOpenImSetting()) {
                                removeProvider();
                            } else {
                                updateFriendDataAndUI(value);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                    });
        }
    }

    /**
     * update data and notify to update UI
     *
     * @param value
     */
    private void updateFriendDataAndUI(IMFriendDataInfo value) {
        if (value != null) {
            try {
                // A uid that is not numeric throws here, is caught and the event is skipped.
                Long uid = Long.valueOf(value.getUid());
                if (value.getAction() == IM_ACTION_ADD) {
                    // The set changes only if it is loaded, but listeners are notified either way.
                    updateCache(uid);
                    notifyIMListener(uid);
                } else if (value.getAction() == IM_ACTION_DELETE) {
                    deleteCache(uid);
                    notifyIMListener(uid);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Listeners run in registration order on the calling thread, which is the main thread for IM
     * events.
     */
    private void notifyIMListener(long uid) {
        if (mIUpdateFriendDataChanges != null && !mIUpdateFriendDataChanges.isEmpty()) {
            for (IUpdateFriendDataChange iUpdateFriendDataChange : mIUpdateFriendDataChanges) {
                iUpdateFriendDataChange.onUpdateViewByIMFriendData(uid);
            }
        }
    }

    public void removeProvider() {
        if (getFriendProvider() != null) {
            getFriendProvider().removeObserver(mKvDataOvserver);
        }
    }

    /**
     * Reads the cached config through the DAO on the calling thread; every shown caller runs it on
     * an io thread. IM counts as open when a config entry of type "IM" has user flag 1; if no
     * entry matches, the result is false.
     */
    public boolean getImSetting() throws DaoException {
        MicroblogConfigCacheDao microblogConfigDao = new MicroblogConfigCacheDao();
        microblogConfigDao.setSize(PAGESIZE);
        MicroblogConfigInfos microblogConfigInfos = microblogConfigDao.get(false);
        boolean isOpenIm = false;
        for (MicroblogConfigInfo microblogConfigInfo : microblogConfigInfos.getConfigInfos()) {
            if ("IM".equals(microblogConfigInfo.getType()) && microblogConfigInfo.getUserFlag() == 1) {
                isOpenIm = true;
                break;
            }
        }
        return isOpenIm;
    }


    public interface IUpdateFriendDataChange {
        void onUpdateViewByIMFriendData(long uId);
    }

    /**
     * Adding the same listener twice has no effect because of the contains check.
     */
    public void addImFriendDataChangeObserver(@NonNull IUpdateFriendDataChange updateFriendDataChange) {
        if (mIUpdateFriendDataChanges == null) {
            mIUpdateFriendDataChanges = new ArrayList<>();
        }

        if (!mIUpdateFriendDataChanges.contains(updateFriendDataChange)) {
            mIUpdateFriendDataChanges.add(updateFriendDataChange);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeImFriendDataChangeObserver(@NonNull IUpdateFriendDataChange updateFriendDataChange) {
        if (mIUpdateFriendDataChanges != null) {
            mIUpdateFriendDataChanges.remove(updateFriendDataChange);
        }
    }
}
