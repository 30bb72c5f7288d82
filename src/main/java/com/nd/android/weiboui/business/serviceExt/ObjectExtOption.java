/*
 * Carries per-request flags and id lists that decide which extra data of a microblog or comment is
 * loaded, and whether user details are resolved at once or deferred. Static builders start from
 * the field defaults and flip flags for one kind of list or page. The praise-me and
 * microblog-at-me builders reuse buildMicroblogListOption and then add root-object loading. The
 * package-private fields are shared with UserExt, which appends deferred user ids to userIdList
 * and later swaps that list for the ids missing from the user cache.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取微博的扩展属性
 */
public class ObjectExtOption {
	/**
	 * Compile-time constant; no instance or builder can change it.
	 */
	static final boolean isAsyncGetVoteInfo = false;

    /**
     * Forces an immediate user lookup in UserExt.getMicroblogUserByExtOption even when
     * isAsyncGetUser is true, as in buildCreateAndRepostMicroblogOption.
     */
    boolean isSingle = false;
    /**
     * Only the praise-me, comment-me, comment-at-me, microblog-at-me and in-detail builders set
     * this to true.
     */
    boolean isNeedGetRootObj = false;

    /**
     * getMicroblogUserByExtOption fills this without duplicates, and getUserListFromCache replaces
     * it wholesale, so a reference taken earlier keeps the old ids.
     */
    List<Long> userIdList = new ArrayList<Long>();
    boolean isAsyncGetUser = false;

    List<String> microblogIdList = new ArrayList<String>();
    List<String> commentIdList = new ArrayList<String>();
    /**
     * The comment-me, comment-at-me and create/repost builders switch this off.
     */
    boolean isAsyncGetCountInfo = true; // 是否异步获取转发数评论数

    boolean isAsyncGetFavInfo = true;   // 是否异步获取收藏信息

    List<String> voteIdList = new ArrayList<String>();

    public ObjectExtOption() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the live list, so callers share changes with UserExt until getUserListFromCache
     * replaces it.
     */
    public List<Long> getUserIdList() {
        return userIdList;
    }

    public boolean isAsyncGetUser() {
        return isAsyncGetUser;
    }

    public boolean isAsyncGetCountInfo() {
        return isAsyncGetCountInfo;
    }

    public boolean isAsyncGetFavInfo() {
        return isAsyncGetFavInfo;
    }

    public List<String> getMicroblogIdList() {
        return microblogIdList;
    }

    public List<String> getCommentIdList() {
        return commentIdList;
    }

    public static ObjectExtOption buildPraiseMeListOption() {
        ObjectExtOption praiseMeOption = buildMicroblogListOption();
        praiseMeOption.isNeedGetRootObj = true;
        return praiseMeOption;
    }

    public static ObjectExtOption buildCommentMeListOption() {
        ObjectExtOption commentMeOption = new ObjectExtOption();
        commentMeOption.isNeedGetRootObj = true;
        commentMeOption.isAsyncGetUser = true;
        commentMeOption.isAsyncGetCountInfo = false;
        commentMeOption.isAsyncGetFavInfo = false;  // 评论没有收藏信息
        return commentMeOption;
    }

    /**
     * Sets the same flags as buildCommentMeListOption.
     */
    public static ObjectExtOption buildCommentAtMeListOption() {
        ObjectExtOption commentAtMeOption = new ObjectExtOption();
        commentAtMeOption.isNeedGetRootObj = true;
        commentAtMeOption.isAsyncGetUser = true;
        commentAtMeOption.isAsyncGetCountInfo = false;
        commentAtMeOption.isAsyncGetFavInfo = false; // 评论没有收藏信息
        return commentAtMeOption;
    }

    public static ObjectExtOption buildMicroblogAtMeOption() {
        ObjectExtOption extOption = buildMicroblogListOption();
        extOption.isNeedGetRootObj = true;
        return extOption;
    }

    public static ObjectExtOption buildMicroblogListOption() {
        ObjectExtOption extOption = new ObjectExtOption();
        extOption.isAsyncGetUser = true;
        return extOption;
    }

    /**
     * Only isSingle changes; counts and favorites keep their async defaults.
     */
    public static ObjectExtOption buildMicroblogDetailOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isSingle = true;
        return option;
    }

    public static ObjectExtOption buildCreateAndRepostMicroblogOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isSingle = true;
        option.isAsyncGetUser = true;
        option.isAsyncGetCountInfo = false; // 刚建立的微博计数不用获取
        return option;
    }

    public static ObjectExtOption buildListInDetailOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isAsyncGetUser = true;
        option.isNeedGetRootObj = true;
        return option;
    }

    /**
     * All defaults: immediate user lookup, async counts and favorites, and no root object.
     */
    public static ObjectExtOption buildDefaultOption() {
        return new ObjectExtOption();
    }

    /**
     * Sets isAsyncGetUser to its default value, so the flags match buildDefaultOption.
     */
    public static ObjectExtOption buildBarrageCommentOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isAsyncGetUser = false;// 弹评获取不到用户信息，使用默认简单的即可
        return option;
    }

    public static ObjectExtOption buildCreateCommentOption() {
        ObjectExtOption option = new ObjectExtOption();
        option.isAsyncGetUser = true;
        return option;
    }

    //是否圈子
    private boolean isCircle = false;

    /**
     * No builder sets it; it stays false until setCircle is called.
     */
    public boolean isCircle() {
        return isCircle;
    }

    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    private String mBizContextId;

    /**
     * Returns this so the call can be chained on a builder, e.g.
     * buildDefaultOption().setBizContextId(id); getBizContextId returns null until this is called.
     */
    public ObjectExtOption setBizContextId(String bizContextId) {
        mBizContextId = bizContextId;
        return this;
    }

    public String getBizContextId() {
        return mBizContextId;
    }
}
