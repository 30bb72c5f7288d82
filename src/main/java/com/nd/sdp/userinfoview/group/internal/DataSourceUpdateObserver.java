/*
 * Refreshes user-info views after a user's data source changes. refreshDataSource reads the stored
 * user data for a uid and source type on an IO thread, turns it into Request objects, and hands
 * that list to refreshNetData on the main thread. refreshNetData walks every lifecycle listener
 * registered per Context. For each request it posts a refresh to the group view manager for group
 * listeners, or to the single view manager for single-view listeners. When no matching view is
 * shown, it still posts a bare request or a count of -1, and when no listeners exist it only fires
 * the refresh-finished event.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.EntStringUtil;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.LifecycleListenerManager;
import com.nd.sdp.userinfoview.single.internal.UIVInternalLifecycleListener;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewInternal;
import com.nd.sdp.userinfoview.single.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据源变化，刷新数据观察者
 */
public class DataSourceUpdateObserver {
    /**
     * Group view manager that receives refresh posts for group views in refreshNetData.
     */
    @Inject
    IViewManagerG mViewManagerG;
    /**
     * Single view manager that receives refresh posts, including the -1 count used when no view
     * for a key is shown.
     */
    @Inject
    IUserInfoViewManager mViewManager;
    /**
     * Name cache whose entry for the uid is dropped when the source type is empty or is one of the
     * two name sources.
     */
    @Inject
    INameCache iNameCache;

    /**
     * Injection must finish before any refresh, because refreshDataSource and refreshNetData read
     * all three fields without null checks.
     */
    public DataSourceUpdateObserver() {
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * uid must be a decimal string because it is parsed with Long.parseLong both in the background
     * query and in onNext. A non-numeric uid makes the query throw, which ends in a failed
     * refresh-finished event. An empty sourceType selects the full template refresh path.
     */
    public void refreshDataSource(final String uid, final String sourceType) {
        //RxJava操作在非UI线程中进行
        //查询数据库过程耗时比较长
        Observable.create(new Observable.OnSubscribe<List<Request>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super List<Request>> subscriber) {
                // A new provider is made per call, and its queries run on the thread picked by
                // subscribeOn(Schedulers.io()) below.
                DbProvider dbProvider = new DbProvider();
                List<Request> requestList = null;
                // Any exception in parsing, querying or building requests is caught below and
                // turned into onError, so the caller always sees an end event.
                try {
                    //获取所有该用户绑定的UserData
                    List<DBUserData> dbUserDataList = dbProvider.getUserDataBySourceType(Long.parseLong(uid),sourceType);

                    //过滤掉重复的ItemId
                    List<String> itemIdList = new ArrayList<String>(dbUserDataList.size());
                    // Keeps item ids in first-seen order while dropping repeats. For example, rows
                    // with item ids a, b, a give [a, b].
                    for (DBUserData dbUserData : dbUserDataList) {
                        if (!itemIdList.contains(dbUserData.getItemId())) {
                            itemIdList.add(dbUserData.getItemId());
                        }
                    }

                    //该变化类型所有绑定组件对应的templateId列表
                    requestList = new ArrayList<>();
                    // If the template lookup returns null, both branches are skipped and an empty
                    // requestList is emitted. refreshNetData then posts nothing for any request.
                    List<String> templateIdList = dbProvider.getTemplateIdList(itemIdList);
                    if (templateIdList != null) {
                        // An empty source type is treated as a change to everything for the uid.
                        // The cached name is dropped, every bound template is re-read through
                        // TemplateRequest(templateId, 2), and requests are built from the template
                        // data.
                        if (EntStringUtil.isEmpty(sourceType)) {
                            iNameCache.deleteName(Long.valueOf(uid));

                            final List<TemplateRequest> reList = new ArrayList<>();

                            for (final String templateId : templateIdList) {
                                reList.add(new TemplateRequest(templateId, 2));
                            }
                            final List<BizTemplate> templateList = dbProvider.getRefreshTemplates(reList);
                            requestList = Util.getRequestsFromTemplate(dbUserDataList, templateList);
                        } else {
                            // Only these two source types invalidate the name cache. Other types
                            // keep it and build requests straight from the rows and template ids.
                            if ("UC_USER_NAME".equals(sourceType) || "UC_NICKNAME".equals(sourceType)){
                                iNameCache.deleteName(Long.valueOf(uid));
                            }
                            requestList = Util.getRequestsFromSourceData(dbUserDataList, templateIdList);
                        }
                    }
                    // onCompleted is called from finally even after onError, but the subscriber's
                    // onCompleted does nothing. So only onError fires the failure event.
                    subscriber.onNext(requestList);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Request>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    // Completion needs no action; the real work happens in onNext, and failure is
                    // handled in onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        //如果保存于本地的数据源刷新失败，则给用户一个明确的刷新结束事件
                        Util.triggerRefreshFinishEvent(false, uid, sourceType);
                    }

                    @Override
                    public void onNext(List<Request> result) {
                        // Runs on the main thread because of observeOn, which is where the
                        // registered listeners and their views are read and updated.
                        refreshNetData(result, Long.parseLong(uid), sourceType);
                    }
                });
    }

    /**
     * Matches each request to views by uid and template id. For a GroupViewLifecycleListener, a
     * matching group view gets a copy of its request carrying the new source type before the post.
     * With no match, a bare request with view type 1 and no defaults is posted. For a
     * UIVInternalLifecycleListener, the size of the first matching view list is posted, or -1 when
     * none match. Other listener types are passed over.
     */
    private void refreshNetData(List<Request> requestList, long uid, String requestSourceType) {
        Map<Context, List<LifecycleListener>> lifecycleListenerMap = LifecycleListenerManager.get().getLifecycleListenerMap();
        // With no listener registered there is nothing to refresh, so the finished event fires at
        // once as a success.
        if (lifecycleListenerMap == null || lifecycleListenerMap.isEmpty()) {
            Util.triggerRefreshFinishEvent(true, String.valueOf(uid), requestSourceType);
            return;
        }
        for (Request request : requestList) {
            for (Map.Entry<Context, List<LifecycleListener>> entry : lifecycleListenerMap.entrySet()) {
                List<LifecycleListener> listenerList = entry.getValue();
                for (LifecycleListener listener : listenerList) {
                    if (listener instanceof GroupViewLifecycleListener) {
                        boolean isGroupViewExist = false;
                        List<UserInfoGroupView> groupViewList = ((GroupViewLifecycleListener)listener).getGroupViewList();
                        UserInfoGroupView groupView = null;
                        // The loop does not stop at a match. If several group views share the uid
                        // and template id, all are marked not updated, but only the last one found
                        // gets the new request and the post.
                        for (UserInfoGroupView view : groupViewList) {
                            // Each registered view must already hold a request. getGroupView sets
                            // it before adding the view to the listener.
                            if (view.getMyRequest().getInfoKey().getUid() == uid
                                    && view.getMyRequest().getInfoKey().getTemplateId().equals(request.mTemplateId)) {
                                view.setUpdated(false);
                                isGroupViewExist = true;
                                groupView = view;
                            }
                        }
                        if (isGroupViewExist){
                            // A new MyRequest is built because its fields are final. Only the
                            // source type changes; the key, defaults and view type are kept.
                            GroupViewManager.MyRequest myRequest = new GroupViewManager.MyRequest(groupView.getMyRequest().getInfoKey(), groupView.getMyRequest().getDefaultAvatar(), groupView.getMyRequest().getDefaultNickname(), groupView.getMyRequest().getViewType(),requestSourceType);
                            groupView.setMyRequest(myRequest);
                            mViewManagerG.postEventRefresh(myRequest,request.mItemIdList);
                        } else {  //数据删除的场景
                            InfoKey infoKey = new InfoKey(request.mTemplateId, uid, request.mExtraParams);
                            // This path runs once per group listener without a match, so several
                            // Contexts lacking the view give several posts for the same request.
                            GroupViewManager.MyRequest myRequest = new GroupViewManager.MyRequest(infoKey,null,null, 1, requestSourceType);
                            mViewManagerG.postEventRefresh(myRequest,request.mItemIdList);
                        }
                        // continue stops a group listener from also being tested as a single-view
                        // listener.
                        continue;
                    }
                    if ((listener instanceof UIVInternalLifecycleListener)) {
                        boolean isViewsExist = false;
                        List<List<UserInfoView>> userInfoViewLists = ((UIVInternalLifecycleListener) listener).getViewInternalList();
                        for (List<UserInfoView> userInfoViews : userInfoViewLists) {
                            // Each inner list holds views bound to one key, and its first element
                            // stands for the whole list. Empty lists and lists whose first view is
                            // not internal are skipped.
                            if(userInfoViews.isEmpty()){
                                continue;
                            }
                            UserInfoView viewInternal = userInfoViews.get(0);
                            if (!(viewInternal instanceof IUserInfoViewInternal)) {
                                continue;
                            }
                            IUserInfoViewInternal internal = (IUserInfoViewInternal) viewInternal;
                            if (internal.getInfoKey().getUid() == uid
                                    && internal.getInfoKey().getTemplateId().equals(request.mTemplateId)) {
                                isViewsExist = true;
                                // The list size tells the single manager how many views share the
                                // key. break stops at the first matching list.
                                mViewManager.postEventRefresh(request.mTemplateId, uid, request.mExtraParams, userInfoViews.size(), requestSourceType, request.mItemIdList);
                                break;
                            }
                        }

                        if (!isViewsExist) { //数据删除的场景
                            // -1 in place of a view count marks that this listener shows no view
                            // for the key.
                            mViewManager.postEventRefresh(request.mTemplateId, uid, request.mExtraParams, -1, requestSourceType, request.mItemIdList);
                        }
                    }
                }
            }
        }
    }
}
