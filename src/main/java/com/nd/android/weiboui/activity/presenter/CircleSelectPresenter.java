/*
 * Loads the user data behind the circle selection screen and hands it to the attached
 * ICircleSelect view. getGroupListUser turns uid and group id lists into id lists and looks up
 * user details. restoreFromCache reads the saved permitted and forbidden groups and their users,
 * and updateCache writes groups back. Lookups run on the io scheduler and results come back on the
 * main thread, where they are dropped if the view has detached. User lookups are capped at ten per
 * list.
 */
package com.nd.android.weiboui.activity.presenter;

import android.support.annotation.NonNull;

import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.ICircleSelect;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.dao.PublishTagDao;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CircleSelectPresenter extends BasePresenter<ICircleSelect> {

   /**
    * Only stored and returned here; nothing in this presenter reads it.
    */
   private boolean isNeedCircle = false;

    public boolean isNeedCircle() {
        return isNeedCircle;
    }

    public void setNeedCircle(boolean needCircle) {
        isNeedCircle = needCircle;
    }

    public void getGroupListUser(ArrayList<Long> uids, ArrayList<String> gids) {

        // For each id list the PrivacyManager source emits, looks up details for at most the first
        // ten ids and passes the ids and users together to the view.
        Observable.create(PrivacyManager.generateUserListObservable(uids, gids))
                .flatMap(new Func1<List<Long>, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> call(List<Long> longs) {
                        List<UserInfo> listuserinfo = getUserListInfo(longs, 10);
                        // The array carries two types through one stream: index 0 holds the ids
                        // and index 1 the users, and onNext casts them back.
                        Object[] list = new Object[]{longs, listuserinfo};
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object[]>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // The failure is reported with a null argument, so the cause is not
                            // passed on.
                            getView().onError(null);
                        }
                    }

                    @Override
                    public void onNext(Object[] result) {
                        if (getView() != null) {
                            getView().onGetUserInfo((List<Long>)result[0], (List<UserInfo>)result[1]);
                        }

                    }
                });


    }

    /**
     * Returns null for a null list or when any lookup throws. Users that are not found are
     * skipped, so the result can be shorter than the id list and its positions need not line up
     * with the ids. Example: 15 ids with maxUserInfo 10 look up only the first 10, and if one of
     * those returns null, 9 users come back.
     */
    private static List<UserInfo> getUserListInfo(List<Long> uidList, int maxUserInfo) {
        try {
            if (uidList == null) {
                return null;
            }
            List<UserInfo> list = new ArrayList<>(uidList.size());
            int len = uidList.size();
            for (int i = 0; i < len && i < maxUserInfo; i++) {
                UserInfo user = UserExt.getUserFromUc(uidList.get(i), false);
                if (user != null) {
                    list.add(user);
                }
            }
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    public void restoreFromCache() {
        Single.create(new Single.OnSubscribe<Object[]>() {
            @Override
            public void call(SingleSubscriber<? super Object[]> singleSubscriber) {
                PublishTagDao mPublichTagDao = new PublishTagDao();
                // true reads the cache held here as the permitted groups, and false reads the
                // forbidden ones.
                List<List<Long>> permissionCache = mPublichTagDao.getCache(true);
                List<List<Long>> forbidCache = mPublichTagDao.getCache(false);
                // The slots are: 0 the permitted id groups, 1 their users, 2 the forbidden id
                // groups, 3 their users. A user slot stays null when its id cache is null or
                // empty.
                Object[] oa = new Object[4];
                oa[0] = permissionCache;
                if (permissionCache != null && !permissionCache.isEmpty()) {
                    oa[1] = getUserListInfo(permissionCache);

                }
                oa[2] = forbidCache;
                if (forbidCache != null && !forbidCache.isEmpty()) {
                    oa[3] = getUserListInfo(forbidCache);
                }

                singleSubscriber.onSuccess(oa);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        if (getView() != null) {
                            getView().onRestoreFromCache((List<List<Long>>)result[0], (List<List<UserInfo>>)result[1],
                                    (List<List<Long>>)result[2], (List<List<UserInfo>>)result[3]);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (getView() != null) {
                            getView().onError(null);
                        }
                    }
                });
    }

    @NonNull
    private static List<List<UserInfo>> getUserListInfo(List<List<Long>> listIds) {
        List<List<UserInfo>> listUserInfo = new ArrayList<>(listIds.size());
        for (List<Long> list : listIds) {
            List<UserInfo> listU = getUserListInfo(list, 10);
            listUserInfo.add(listU != null ? listU : new ArrayList<UserInfo>());

        }

        return listUserInfo;
    }

    /**
     * Writes on the caller's thread, unlike the reads above, which run on the io scheduler.
     */
    public void updateCache(List<List<Long>> tags, boolean visibleGroup) {
        PublishTagDao mPublichTagDao = new PublishTagDao();
        mPublichTagDao.updateCache(tags, visibleGroup);
    }
}
