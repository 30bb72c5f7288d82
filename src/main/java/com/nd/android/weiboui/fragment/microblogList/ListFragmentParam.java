/*
 * Holds the serializable settings a microblog list fragment receives in its arguments under
 * "ListFragmentParam": the scope to query, the view configuration, and flags for auto-requesting,
 * local microblog handling, caching and paging. Static factories build one preset per list kind.
 * Each factory rejects a null ViewConfig with IllegalArgumentException and picks the flags.
 * Several set scope.branch on a scope from MicroblogScopeHelper.getPublicScope. Callers may still
 * change fields afterwards, as HomePageMicroblogListFragment.getInstance does with
 * needCacheNewList.
 */
package com.nd.android.weiboui.fragment.microblogList;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ListFragmentParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Scope to query. Its branch decides how ListTaskParam reads extObj: 3 for a user id, 4 for a
     * topic, 14 for a group id.
     */
    public MicroblogScope scope;
    public boolean isNeedAutoRequestData = true; // 是否需要自动请求数据，否则交由外界控制数据请求
    public boolean needHandleLocalMicroblog = false; // 是否需要处理本地消息
    public boolean needCacheNewList = false; // 是否需要缓存最新列表数据
    public boolean isPageMode = false; // 是否为分页模式
    public ViewConfig viewConfig;
    /**
     * These "0" defaults remain unless createMainParam or createHotWeiboParam overwrites them.
     */
    public String scopeType = "0";
    public String scopeId = "0";

    public ListFragmentParam() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 主体消息列表参数
     */
    public static ListFragmentParam createMainParam(MicroblogScope scope, ViewConfig viewConfig) {
        // The main list needs a scope because its type and id are copied into scopeType and
        // scopeId.
        if (scope == null) {
            throw new IllegalArgumentException("MicroblogScope不能为null");
        }
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = scope;
        param.needCacheNewList = true;
        param.needHandleLocalMicroblog = true;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        param.scopeType = scope.scopeType;
        param.scopeId = scope.scopeId;
        return param;
    }

    /**
     * 个人微博列表
     *
     * @param viewConfig                个人主页列表配置{@link ViewConfig#createHomePageListConfig()}
     * @param needHandleLocalMicroblog  是否需要处理本地消息
     */
    public static ListFragmentParam createHomePageParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        // Branch 3 is the value ListTaskParam.getUid checks before returning the uid from extObj.
        param.scope = MicroblogScopeHelper.getPublicScope();
        param.scope.branch = 3; // 获取指定用户的微博列表
        param.needCacheNewList = true;
        param.needHandleLocalMicroblog = needHandleLocalMicroblog;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        return param;
    }

    /**
     * 话题列表
     */
    public static ListFragmentParam createTopicParam(ViewConfig viewConfig, MicroblogScope microblogScope) {
        // Only the view config is checked; the scope is stored as given, even when null.
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = microblogScope;
        param.needCacheNewList = true;
        param.needHandleLocalMicroblog = true;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        return param;
    }

    /**
     * 专辑
     */
    public static ListFragmentParam createFoldListParam(ViewConfig viewConfig, MicroblogScope microblogScope) {
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = microblogScope;
        // Unlike the topic and organization presets, this one neither caches the newest list nor
        // handles local microblogs.
        param.needCacheNewList = false;
        param.needHandleLocalMicroblog = false;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        return param;
    }

    /**
     * 机构列表
     */
    public static ListFragmentParam createVirtualOrgParam(ViewConfig viewConfig, MicroblogScope microblogScope) {
        // As with topics, the scope is stored unchecked.
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = microblogScope;
        param.viewConfig = viewConfig;
        param.needCacheNewList = true;
        param.needHandleLocalMicroblog = true;
        param.isNeedAutoRequestData = true;
        return param;
    }

    /**
     * @param type [0-每日热门, 1-每周热门, 2-每月热门, 3-每季热门, 5每年热门]
     */
    public static ListFragmentParam createHotWeiboParam(ViewConfig viewConfig, int type, String scopeType, String scopeId) {
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        // Scope type and id are copied as given and may be null.
        param.scopeType = scopeType;
        param.scopeId = scopeId;
        param.scope = MicroblogScopeHelper.getPublicScope();
        // Example mapping: type 2 gives branch 11, while an unsupported type such as 4 falls back
        // to branch 6, the same as the daily list.
        switch (type) {
            case 0: //每日热门
                param.scope.branch = 6;
                break;
            case 1: //每周热门
                param.scope.branch = 7;
                break;
            case 2: //每月热门
                param.scope.branch = 11;
                break;
            case 3: //每季热门
                param.scope.branch = 12;
                break;
            case 5: //每年热门
                param.scope.branch = 8;
                break;
            default:
                param.scope.branch = 6;
                break;
        }
        param.viewConfig = viewConfig;
        // Hot lists do not auto-request; HotMicroblogListFragment loads them when the page is
        // first shown.
        param.isNeedAutoRequestData = false;
        return param;
    }

    public static ListFragmentParam createMoodParam(ViewConfig viewConfig, boolean needHandleLocalMicroblog) {
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = MicroblogScopeHelper.getPublicScope();
        param.scope.branch = 15;
        // Caching stays off, and local handling follows the caller's flag.
        param.needCacheNewList = false;
        param.needHandleLocalMicroblog = needHandleLocalMicroblog;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        return param;
    }

    public static ListFragmentParam createBestSignParam(ViewConfig viewConfig){
        if (viewConfig == null) {
            throw new IllegalArgumentException("ViewConfig不能为null");
        }
        ListFragmentParam param = new ListFragmentParam();
        param.scope = MicroblogScopeHelper.getPublicScope();
        // needHandleLocalMicroblog keeps its default of false.
        param.scope.branch = 19;
        param.needCacheNewList = false;
        param.viewConfig = viewConfig;
        param.isNeedAutoRequestData = true;
        return param;
    }
}
