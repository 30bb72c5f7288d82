/*
 * Keeps in-memory lists of local microblogs (still sending, or failed to send) per scope so a
 * microblog list screen can show them, and relays broadcasts from the posting side to observers.
 * Both the lists and the observers live in static maps keyed by getKeyExceptBranch. So every
 * receiver instance shares them, and scopes that differ only in branch share one list. onReceive
 * reads the broadcast extras, updates the cache (add, delete or mark failed) and then notifies the
 * observers registered under the same key. The public scope and the school scope are handled as
 * redundant scopes, so deletes and state changes are applied to both lists.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于打通发微博界面和微博列表界面，用于在微博列表页面中，暂时加入本地微博(正在发送的或者失败的微博)
 */
public class LocalMicroblogManager extends BroadcastReceiver {
    /**
     * Callbacks fired from onReceive after the cache has been updated, once per observer
     * registered under the scope's key.
     */
    public static interface LocalMicroblogObserver {
        public void onAddLocalMicroblog(MicroblogScope microblogScope, MicroblogInfoExt microblog);

        public void onDelLocalMicroblog(MicroblogScope microblogScope, long localCreateAt);

        public void onRefreshMicroblog(MicroblogScope microblogScope, long localCreateAt, MicroblogInfoExt microblog);
    }

    /**
     * Local microblogs per key, newest first; a key's list is created lazily by addLocalMicroblog
     * or replaced wholesale by setLocalMicroblogList.
     */
    private static Map<String, List<MicroblogInfoExt>> mLocalMap = new HashMap<String, List<MicroblogInfoExt>>();
    /**
     * Observers per key, in registration order; built with the same key function as mLocalMap so a
     * list screen and its cached posts line up.
     */
    private static Map<String, List<LocalMicroblogObserver>> mObserverList = new HashMap<String, List<LocalMicroblogObserver>>();

    private static final String TAG = "LocalMicroblogManager";

    public LocalMicroblogManager() {
    }

    /**
     * Drops every cached list and every observer for all scopes; afterwards broadcasts still
     * update the cache but reach no observer until new ones register.
     */
    public static void clear() {
        mLocalMap.clear();
        mObserverList.clear();
    }

    /**
     * Creates the key's list on first use and inserts at index 0, so the most recently sent
     * microblog comes first; a null scope or microblog is ignored.
     */
    public void addLocalMicroblog(MicroblogScope microblogScope, MicroblogInfoExt microblog, String bizContextId) {
        if (microblogScope == null || microblog == null) {
            return;
        }

        List<MicroblogInfoExt> curList = getMicroblogListInner(microblogScope, bizContextId);
        if (curList == null) {
            curList = new ArrayList<MicroblogInfoExt>();
            mLocalMap.put(getKeyExceptBranch(microblogScope, bizContextId), curList);
        }

        curList.add(0, microblog);
    }

    /**
     * Stores the caller's list object itself under the key, replacing any earlier list, so later
     * adds and deletes change that same list.
     */
    public static void setLocalMicroblogList(MicroblogScope microblogScope, List<MicroblogInfoExt> microblogList, String bizContextId) {
        if (microblogScope == null || microblogList == null) {
            return;
        }
        mLocalMap.put(getKeyExceptBranch(microblogScope, bizContextId), microblogList);
    }

    /**
     * 删除存于微博列表中的本地微博
     *
     * @param microblogScope 微博的scope
     * @param localCreateAt  本地微博的createAt
     */
    public void deleteLocalMicroblog(MicroblogScope microblogScope, long localCreateAt, String bizContextId) {
        if (microblogScope == null) {
            return;
        }

        // The entry is removed from the scope's own list first, then from the redundant public or
        // school-scope list when one is cached.
        List<MicroblogInfoExt> infoList = getMicroblogListInner(microblogScope, bizContextId);
        deleteLocalMicroblog(infoList, localCreateAt);

        // The school scope is looked up from the square menu items; when none is found the second
        // removal is skipped.
        MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());

        infoList = null;
        // A public scope also cleans the school-scope list, and a branch 17 scope cleans the
        // public-scope list; only one branch runs, and a null list makes the second call a no-op.
        if (mySchoolScope != null && microblogScope.isPublicScope() && getMicroblogListInner(mySchoolScope, bizContextId) != null) {// 处理公共微博和学校圈中的微博两个冗余的scope
            infoList = getMicroblogListInner(mySchoolScope, bizContextId);
        } else if (mySchoolScope != null && microblogScope.branch == 17 && getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), bizContextId) != null) {
            infoList = getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), bizContextId);
        }
        deleteLocalMicroblog(infoList, localCreateAt);
    }

    /**
     * Removes only the first entry that UiBusinessHelper matches to localCreateAt; the break right
     * after remove keeps the cached size from indexing past the shortened list.
     */
    private void deleteLocalMicroblog(List<MicroblogInfoExt> infoList, long localCreateAt) {
        if (infoList != null) {
            for (int i = 0, size = infoList.size(); i < size; i++) {
                if (UiBusinessHelper.checkIsTargetLocalMicroblog(infoList.get(i), localCreateAt)) {
                    infoList.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Deletes the stored record for localCreateAt through MicroBlogInfoDao.deleteFailedCache; used
     * by action type 7 after the in-memory removal.
     */
    private void deleteDatabaseMicroblog(long localCreateAt) {
        MicroBlogInfoDao dao = new MicroBlogInfoDao();
        dao.deleteFailedCache(localCreateAt);
    }

    /**
     * 将存于微博列表中的本地微博设置为失败状态或者正在发送的状态
     */
    public static void setLocalMicroblogState(MicroblogScope microblogScope, long localCreateAt, boolean isFailed, String bizContextId) {
        if (microblogScope == null) {
            return;
        }

        List<MicroblogInfoExt> infoList = getMicroblogListInner(microblogScope, bizContextId);
        setLocalMicroblogState(infoList, localCreateAt, isFailed);

        // The school scope is looked up the same way as in deleteLocalMicroblog.
        MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());

        infoList = null;
        // Unlike deleteLocalMicroblog these are two separate checks, so if both hold, the
        // public-scope list is the one updated.
        if (mySchoolScope != null && microblogScope.isPublicScope() && getMicroblogListInner(mySchoolScope, bizContextId) != null) {// 处理公共微博和学校圈中的微博两个冗余的scope
            infoList = getMicroblogListInner(mySchoolScope, bizContextId);
        }
        if (mySchoolScope != null && microblogScope.branch == 17 && getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), bizContextId) != null) {
            infoList = getMicroblogListInner(MicroblogScopeHelper.getPublicScope(), bizContextId);
        }

        setLocalMicroblogState(infoList, localCreateAt, isFailed);
    }

    /**
     * Sets the fail flag on the first matching entry's PostParam and returns true once a match is
     * found, even when PostParam is null and only an error is logged. It returns false for a null
     * list or no match, and the public overload ignores the result.
     */
    private static boolean setLocalMicroblogState(List<MicroblogInfoExt> infoList, long localCreateAt, boolean isFailed) {
        if (infoList != null) {
            for (int i = 0, size = infoList.size(); i < size; i++) {
                if (UiBusinessHelper.checkIsTargetLocalMicroblog(infoList.get(i), localCreateAt)) {
                    PostParam postParam = infoList.get(i).getPostParam();
                    if (postParam != null) {
                        postParam.setIsFailToSend(isFailed);
                    } else {
                        WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null");
                    }
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Joins scope type, id and branch: type 1, id "abc", branch 3 gives "1_abc_3". A virtual-org
     * MicroblogScopeExtra appends "_true_" plus its vorgId, and a null scope gives an empty
     * string. The cache maps here use getKeyExceptBranch instead.
     */
    public static String getKey(MicroblogScope microblogScope) {

        if (microblogScope == null)
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append(microblogScope.scopeType).append("_").append(microblogScope.scopeId).append("_").append(microblogScope.branch);
        if (microblogScope.getExtObject() != null && microblogScope.getExtObject() instanceof MicroblogScopeExtra && ((MicroblogScopeExtra)microblogScope.getExtObject()).isVirtualOrg) {
            MicroblogScopeExtra msExtra = (MicroblogScopeExtra) microblogScope.getExtObject();
            sb.append("_").append(msExtra.isVirtualOrg);
            sb.append("_").append(msExtra.vorgId);
        }
        return sb.toString();
    }

    /**
     * Same as getKey but without branch, plus "_" and bizContextId when that is non-empty: type 1,
     * id "abc", bizContextId "x" gives "1_abc_x". Leaving out branch is what lets scopes that
     * differ only in branch share one cached list and one observer list.
     */
    private static String getKeyExceptBranch(MicroblogScope microblogScope, String bizContextId) {
        if (microblogScope == null)
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append(microblogScope.scopeType).append("_").append(microblogScope.scopeId);
        if (microblogScope.getExtObject() != null && microblogScope.getExtObject() instanceof MicroblogScopeExtra && ((MicroblogScopeExtra)microblogScope.getExtObject()).isVirtualOrg) {
            MicroblogScopeExtra msExtra = (MicroblogScopeExtra) microblogScope.getExtObject();
            sb.append("_").append(msExtra.isVirtualOrg);
            sb.append("_").append(msExtra.vorgId);
        }

        if (!TextUtils.isEmpty(bizContextId)) {
            sb.append("_").append(bizContextId);
        }

        return sb.toString();
    }

    /**
     * 从本地缓存中获取微博
     */
    public static List<MicroblogInfoExt> getMicroblogList(MicroblogScope microblogScope, String bizContextId) {

        List<MicroblogInfoExt> results = null;

        if (microblogScope != null) {
            if (MicroblogScopeHelper.isGroupScope(microblogScope) && !MicroblogScopeHelper.isCustomFollowScope(microblogScope)) {
                results = mLocalMap.get(getKeyExceptBranch(microblogScope, bizContextId));
            }
        }

        return results;
    }

    /**
     * Unfiltered lookup used internally for every scope type; a null scope gives null.
     */
    private static List<MicroblogInfoExt> getMicroblogListInner(MicroblogScope microblogScope, String bizContextId) {
        if (microblogScope == null) {
            return null;
        }
        String key = getKeyExceptBranch(microblogScope, bizContextId);
        List<MicroblogInfoExt> infoList = mLocalMap.get(key);
        return infoList;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int broadcastActionType = intent.getIntExtra("broadcast_action_type", 6);
        MicroblogInfoExt infobean = (MicroblogInfoExt) intent.getSerializableExtra("topicinfo");
        MicroblogScope microblogScope = (MicroblogScope) intent.getSerializableExtra("microblogScope");
        long localCreateAt = intent.getLongExtra("localCreateAt", 0);
        String bizContextId = intent.getStringExtra("bizContextId");

        // The microblog is serialized to JSON once so each scope or observer below can parse its
        // own independent copy; if serialization throws, strInfoBean stays empty.
        String strInfoBean = "";
        try {
            strInfoBean = ClientResourceUtils.turnObjectToJsonParams(infobean);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        switch (broadcastActionType) {
            // Action 6: each scope in scopeList gets a copy rebound to that scope (type, id,
            // extend and its PostParam scope), which is added to the cache and then passed to that
            // scope's observers. When parsing fails, the shared original object is used instead.
            case 6:
                List<MicroblogScope> scopeList = (List<MicroblogScope>) intent.getSerializableExtra("scopeList");
                for (MicroblogScope ms : scopeList) {
                    MicroblogInfoExt info = null;
                    // 每个scope各自反序列化出一份独立的微博对象
                    try {
                        info = ClientResourceUtils.stringToObj(strInfoBean, MicroblogInfoExt.class);
                    } catch (ResourceException e) {
                    }
                    if (null == info) {
                        info = infobean;
                    }
                    info.setScopeType(ms.scopeType);
                    info.setScopeId(ms.scopeId);
                    info.setScopeExtend(ms.scopeExtend);
                    info.getPostParam().setScope(ms);
                    addLocalMicroblog(ms, info, bizContextId);
                    List<LocalMicroblogObserver> observerList = getObserverList(ms, bizContextId);
                    if (observerList != null && !observerList.isEmpty()) {
                        for (LocalMicroblogObserver observer : observerList) {
                            observer.onAddLocalMicroblog(ms, info);
                        }
                    }
                }
                break;
            // Action 7: removes the post from the cache (its own and the redundant scope) and from
            // the database, then tells the observers of the broadcast's scope.
            case 7:
                //从缓存中将微博删除
                deleteLocalMicroblog(microblogScope, localCreateAt, bizContextId);
                //从数据库中将微博删除
                deleteDatabaseMicroblog(localCreateAt);
                List<LocalMicroblogObserver> observerList = getObserverList(microblogScope, bizContextId);

                if (observerList != null && !observerList.isEmpty()) {
                    for (LocalMicroblogObserver observer : observerList) {
                        observer.onDelLocalMicroblog(microblogScope, localCreateAt);
                    }
                }
                break;
            // Action 8: a microblog present in the intent removes the local entry, and without one
            // the local entry is marked failed. Each observer then gets its own parsed copy, or
            // the original, possibly null, when parsing fails.
            case 8:
                if (infobean != null) {
                    deleteLocalMicroblog(microblogScope, localCreateAt, bizContextId);
                } else {
                    setLocalMicroblogState(microblogScope, localCreateAt, true, bizContextId);
                }

                List<LocalMicroblogObserver> oList = getObserverList(microblogScope, bizContextId);
                if (oList != null && !oList.isEmpty()) {
                    for (LocalMicroblogObserver observer : oList) {
                        MicroblogInfoExt info = null;
                        try {
                            info = ClientResourceUtils.stringToObj(strInfoBean, MicroblogInfoExt.class);
                        } catch (ResourceException e) {
                        }
                        if (null == info) {
                            info = infobean;
                        }
                        observer.onRefreshMicroblog(microblogScope, localCreateAt, info);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same key as mLocalMap, so observer and cache lookups for a scope always agree.
     */
    private static List<LocalMicroblogObserver> getObserverList(MicroblogScope microblogScope, String bizContextId) {
        return mObserverList.get(getKeyExceptBranch(microblogScope, bizContextId));
    }

    /**
     * Appends without a duplicate check, so an observer registered twice is called twice per
     * broadcast; a null scope or observer is ignored.
     */
    public static void registerObserve(MicroblogScope microblogScope, LocalMicroblogObserver observer, String bizContextId) {
        if (microblogScope == null || observer == null) {
            return;
        }

        List<LocalMicroblogObserver> observerList = getObserverList(microblogScope, bizContextId);
        if (observerList == null) {
            observerList = new ArrayList<LocalMicroblogObserver>();
            mObserverList.put(getKeyExceptBranch(microblogScope, bizContextId), observerList);
        }

        observerList.add(observer);
    }

    /**
     * Removes one occurrence of the observer; an emptied list stays in the map under its key.
     */
    public static void unregisterObserve(MicroblogScope microblogScope, LocalMicroblogObserver observer, String bizContextId) {
        if (microblogScope == null || observer == null) {
            return;
        }

        List<LocalMicroblogObserver> observerList = getObserverList(microblogScope, bizContextId);
        if (observerList != null && observerList.contains(observer)) {
            observerList.remove(observer);
        }
    }
}
