/*
 * Adapts the comment and interaction services to the "MICROBLOG" business type and turns raw
 * CmtIrtComment results into MicroblogCommentExt objects. Each public call reads the org and
 * virtual org ids from GlobalSetting, calls the comment or interaction service, and usually passes
 * the raw result to extendCommentList or extendAtMeCommentList. Those helpers run extendComment
 * per item. In non-single mode with isNeedGetRootObj, extendComment queues microblog ids in the
 * shared ObjectExtOption. The helpers then resolve those ids in one batch through
 * getMicroblogListForCommentList and attach cached users through setUserForCommentList. The
 * ObjectExtOption passed in is mutated throughout, so its id lists carry state from one step to
 * the next within a call.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class MicroblogCommentServiceExt {

    public MicroblogCommentServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Posts a comment on microblogId, whose owner is uid, inside the given scope, with fixed biz
     * type MICROBLOG and object type OBJECT. The result goes through extendComment with the
     * create-comment option, so a null comment from the service yields a null return.
     */
    public MicroblogCommentExt createMicroComment(final MicroblogScope scope,
            final long uid,
            final String microblogId,
            final String content,
            final boolean isForward, String bizContextId) throws DaoException {
        CmtIrtPostComment postComment = new CmtIrtPostComment();
        postComment.setContent(content);
        postComment.setObjectId(microblogId);
        postComment.setObjectUid(uid);
        postComment.setScopeType(scope.scopeType);
        postComment.setScopeId(scope.scopeId);
        postComment.setBizType("MICROBLOG");
        postComment.setObjectType("OBJECT");
        postComment.setClientType(PostTweetService.getSourceFrom());
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtComment comment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(postComment, orgId, virtualOrgId, bizContextId);
        // The repost happens only after createComment returned a non-null comment, so any
        // exception thrown by repostMicroblog leaves the caller with an exception even though the
        // comment already exists.
        if ((comment != null) && isForward) {
            //转发
            MicroblogManager.INSTANCE.getMicroBlogService().repostMicroblog(uid, microblogId, content, null, false, orgId, virtualOrgId, bizContextId);
        }
        // The create option decides whether extendComment fetches the root microblog immediately
        // or queues its id.
        return extendComment(comment, ObjectExtOption.buildCreateCommentOption());
    }

    /**
     * Deletes comment rid under the MICROBLOG business type. The returned object is a new empty
     * MicroblogCommentExt and carries no data from the service, so only the absence of an
     * exception signals success.
     */
    public MicroblogCommentExt deleteComment(String rid, String bizContextId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment("MICROBLOG", rid, orgId, virtualOrgId, bizContextId);
        return new MicroblogCommentExt();
    }


    /**
     * Pages one microblog's comments starting at lTimestamp with pageSize and sequence. The
     * hard-coded true is passed straight to getCommentList, and the raw list is then extended with
     * microblogExtOption.
     */
    public MicroblogCommentExtList getMicroblogCommentList(String microblogId, long lTimestamp, int pageSize, String sequence, ObjectExtOption microblogExtOption, String bizContextId)
            throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("MICROBLOG", microblogId, lTimestamp, pageSize, true, sequence, orgId, virtualOrgId, bizContextId);
        return extendCommentList(commentList, microblogExtOption);
    }

    /**
     * 获取微博评论列表
     *
     * @param microblogId  微博ID
     * @param lTimestamp   ltimestamp
     * @param lMinTimestamp minTimestamp
     * @param pageSize     数量
     * @param sequence     排序
     * @param bizContextId 上下文id
     * @return MicroblogCommentExtList 扩展列表
     * @throws DaoException data异常
     */
    public MicroblogCommentExtList getMicroblogCommentList(String microblogId, long lTimestamp, long lMinTimestamp, int pageSize, String sequence, ObjectExtOption microblogExtOption, String bizContextId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        // Unlike the overload above, this calls getObjectCommentList, which also takes
        // lMinTimestamp, so the page is bounded on both sides.
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList("MICROBLOG", microblogId, lTimestamp, lMinTimestamp, pageSize, true, sequence, orgId, virtualOrgId, bizContextId);
        return extendCommentList(commentList, microblogExtOption);
    }

    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String objectId, String order, String bizContextId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        // The praise-ordered list is returned exactly as the service gives it, with no extension,
        // so no user or root microblog is attached here.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentListByPraise("MICROBLOG", objectId, order, orgId, virtualOrgId, bizContextId);
    }

    /**
     * Fetches comments for many object ids in batches of 20, merges every batch into one
     * CmtIrtCommentList, and extends the merged list only once, so the option collects ids across
     * all batches.
     */
    public MicroblogCommentExtList getCommentListByIds(final List<String> objectIds, ObjectExtOption microblogExtOption, String bizContextId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtCommentList commentList = new CmtIrtCommentList();
        List<CmtIrtComment> cmtIrtComments = new ArrayList<>();
        commentList.setItems(cmtIrtComments);
        int weiboIdSize = objectIds.size();
        int postTimes = WeiboUtil.getCommentPostTimes(weiboIdSize, 20);
        int start;
        int end;
        CmtIrtCommentList tmp;
        for (int i = 0; i < postTimes; i++) {
            // Batch window: for i = 2 with 45 ids, start is 40 and end is 60, which is clamped to
            // 45, so the last subList holds 5 ids.
            start = i * 20;
            end = start + 20;
            end = end > weiboIdSize ? weiboIdSize : end;
            tmp = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentListByIds("MICROBLOG", objectIds.subList(start, end), orgId, virtualOrgId,bizContextId);
            // A null or empty batch is skipped. The merged count is the sum of item sizes added
            // here, not a count reported by the service.
            if (tmp == null || tmp.getItems().isEmpty()) {
                continue;
            }
            commentList.getItems().addAll(tmp.getItems());
            commentList.setCount(commentList.getCount() + tmp.getItems().size());
        }
        return extendCommentList(commentList, microblogExtOption);
    }

    /**
     * Returns, keyed by object id, up to limit comments per object, fetched in the same 20-id
     * batches. putAll lets a key from a later batch replace an equal key from an earlier one.
     */
    public Map<String, MicroblogCommentExtList> getMicroblogCommentLists(List<String> objectIds, int limit, boolean isNeedCount, String sequence, ObjectExtOption microblogExtOption, String bizContextId) throws DaoException {
        Map<String, CmtIrtCommentList> commentListMap = new HashMap<>();
        int weiboIdSize = objectIds.size();
        int postTimes = WeiboUtil.getCommentPostTimes(weiboIdSize, 20);
        int start;
        int end;
        Map<String, CmtIrtCommentList> tmp;
        for (int i = 0; i < postTimes; i++) {
            start = i * 20;
            end = start + 20;
            end = end > weiboIdSize ? weiboIdSize : end;
            tmp = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList("MICROBLOG", objectIds.subList(start, end), limit, isNeedCount, sequence, bizContextId);
            if (tmp == null || tmp.isEmpty()) {
                continue;
            }
            commentListMap.putAll(tmp);
        }
        Map<String, MicroblogCommentExtList> extendComentLists = new HashMap<>();
        for (Iterator<Entry<String, CmtIrtCommentList>> items = commentListMap.entrySet().iterator(); items.hasNext(); ) {
            Entry<String, CmtIrtCommentList> it = items.next();
            // Each entry is extended on its own with the same option object, so the option's lists
            // are shared across entries.
            extendComentLists.put(it.getKey(), extendCommentList(it.getValue(), microblogExtOption));
            // Clears the list from getUserIdList() after each entry is extended, before the next
            // entry starts.
            microblogExtOption.getUserIdList().clear();
        }
        return extendComentLists;
    }


    /**
     * Pages comments that reply to the current user from lTimestamp. The false flag is passed to
     * the service here, whereas the per-microblog list calls pass true.
     */
    public MicroblogCommentExtList getReplyMeCommentList(long lTimestamp, int pageSize, ObjectExtOption microblogExtOption) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getReplyMeCommentList("MICROBLOG", lTimestamp, pageSize, false, orgId, virtualOrgId);
        return extendCommentList(commentList, microblogExtOption);
    }

    /**
     * Loads interactions that mention the current user, limited to the COMMENT object type. The
     * items are interaction wrappers rather than comments, so they go through
     * extendAtMeCommentList.
     */
    public MicroblogCommentExtList getAtMeCommentList(long lTimestamp, int pageSize, ObjectExtOption microblogExtOption) throws DaoException {
        List<String> objectTypes = new ArrayList<>();
        objectTypes.add("COMMENT");
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterActionList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList("MICROBLOG", objectTypes, lTimestamp, pageSize, false, orgId, virtualOrgId);
        return extendAtMeCommentList(commentList, microblogExtOption);
    }

    /**
     * 举报评论或回复
     *
     * @param reportInfo 举报信息
     * @return 评论信息
     * @throws DaoException
     */
    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportInfo, String bizContextId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        // The report result is returned without extension.
        CmtIrtReportComment comment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(reportInfo, orgId, virtualOrgId, bizContextId);
        return comment;
    }


    /**
     * Unwraps each interaction's comment, extends it and stamps it with the interaction's irtId.
     * Interactions without a comment, or whose extension is null, are dropped, while the count is
     * copied from the service list, so the item count can be lower than the count. A null input
     * returns null.
     */
    private MicroblogCommentExtList extendAtMeCommentList(CmtIrtInterActionList cmtIrtInterActionList, ObjectExtOption extOption) {
        MicroblogCommentExtList commentExtList = null;
        ObjectExtProxy.checkOptionIsValid(extOption);
        if (cmtIrtInterActionList != null) {
            List<CmtIrtInterAction> cmtIrtInterActions = cmtIrtInterActionList.getItems();
            int size = cmtIrtInterActions.size();
            List<MicroblogCommentExt> commentExts = new ArrayList<>(size);

            for (int i = 0; i < size; i++) {
                CmtIrtComment comment = cmtIrtInterActions.get(i).getComment();
                if (comment != null) {
                    MicroblogCommentExt commentExt = extendComment(comment, extOption);
                    if (commentExt != null) {
                        commentExt.setIrtId(cmtIrtInterActions.get(i).getIrtId());
                        commentExts.add(commentExt);
                    }
                }
            }

            // Snapshot of the user ids gathered while extending. The batch microblog fetch
            // receives the same option and may change its lists, so the snapshot is added back
            // afterwards and the cache lookup still covers the comment authors.
            List<Long> commentUidList = new ArrayList<>(extOption.userIdList);
            if (extOption.isNeedGetRootObj && extOption.microblogIdList.size() != 0) {
                try {
                    getMicroblogListForCommentList(commentExts, extOption);
                } catch (DaoException e) {
                    e.printStackTrace();
                    // When the microblog fetch fails, this returns commentExtList, which is still
                    // null here, so the comments already extended are discarded. extendCommentList
                    // lets the same exception propagate instead.
                    return commentExtList;
                }
            }
            extOption.userIdList.addAll(commentUidList);
            setUserForCommentList(commentExts, extOption);

            commentExtList = new MicroblogCommentExtList();
            commentExtList.setCount(cmtIrtInterActionList.getCount());
            commentExtList.setItems(commentExts);
        }
        return commentExtList;
    }

    /**
     * Replaces each comment's user with the cached UserInfo matching its uid. If the cache lookup
     * returns null or an empty map, every comment keeps the user that extendComment set.
     */
    private void setUserForCommentList(List<MicroblogCommentExt> commentList, ObjectExtOption extOption) {
        HashMap<Long, UserInfo> cacheUserMap = UserExt.getUserListFromCache(extOption);
        if (cacheUserMap == null || cacheUserMap.isEmpty()) {
            return;
        }

        for (MicroblogCommentExt comment : commentList) {
            UserInfo user = cacheUserMap.get(comment.getUid());
            if (user != null) {
                comment.setUser(UserExt.getMicroblogUser(user));
            }
        }
    }

    /**
     * Converts a raw list into a MicroblogCommentExtList. A null input returns null, null results
     * from extendComment are skipped, and the count is copied from the source list rather than
     * counted from kept items.
     */
    public MicroblogCommentExtList extendCommentList(CmtIrtCommentList cmtIrtCommentList, ObjectExtOption extOption) throws DaoException {
        ObjectExtProxy.checkOptionIsValid(extOption);
        MicroblogCommentExtList microblogCommentExtList = null;
        if (cmtIrtCommentList != null) {
            List<CmtIrtComment> cmtIrtComments = cmtIrtCommentList.getItems();
            List<MicroblogCommentExt> commentExtList = new ArrayList<>();
            int commentSize = cmtIrtComments.size();
            for (int i = 0; i < commentSize; i++) {
                CmtIrtComment cmtIrtComment = cmtIrtComments.get(i);
                MicroblogCommentExt commentExtTemp = extendComment(cmtIrtComment, extOption);
                if (commentExtTemp != null) {
                    commentExtList.add(commentExtTemp);
                }
            }

            List<Long> commentUidList = new ArrayList<>(extOption.userIdList);
            // Runs only when extendComment queued microblog ids, which happens in non-single mode
            // with isNeedGetRootObj. A DaoException from this fetch propagates to the caller.
            if (extOption.isNeedGetRootObj && extOption.microblogIdList.size() != 0) {
                getMicroblogListForCommentList(commentExtList, extOption);
            }
            // Adds back the ids snapshotted before the fetch, so authors of the comments are
            // included in the user cache lookup.
            extOption.userIdList.addAll(commentUidList);
            setUserForCommentList(commentExtList, extOption);

            microblogCommentExtList = new MicroblogCommentExtList();
            microblogCommentExtList.setCount(cmtIrtCommentList.getCount());
            microblogCommentExtList.setItems(commentExtList);
        }
        return microblogCommentExtList;
    }

    /**
     * Loads every queued microblog id in one call, then links each OBJECT comment to the microblog
     * whose id equals its objectId. The linear scan costs up to comments times microblogs
     * comparisons. An empty or null comment list returns at once without a service call.
     */
    private void getMicroblogListForCommentList(List<MicroblogCommentExt> commentExts, ObjectExtOption extOption) throws DaoException {
        if (commentExts == null ||commentExts.size()==0) {
            return ;
        }

        long orgId = GlobalSetting.getVirtualOrgId();
        long virtualOrgId = GlobalSetting.getVirtualVOrgId();
        MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(extOption.microblogIdList, extOption, orgId, virtualOrgId);

        // A null list or null items throw DaoException with code 404. A comment whose microblog is
        // missing from a non-null result simply keeps no root.
        if (microblogInfoExtList == null) {
            throw new DaoException(404, "getMicroblogListForCommentList  getMicroblogList == null");
        }

        List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();

        if (microblogInfoExts == null) {
            throw new DaoException(404, "getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
        }

        int microblogSize = microblogInfoExts.size();

        String objectId;
        int commentSize = commentExts.size();
        for (int i = 0; i < commentSize; i++) {
            MicroblogCommentExt commentExtTemp = commentExts.get(i);
            // COMMENT-type items get no microblog here, and getObjectType must not be null for any
            // item.
            if (commentExtTemp.getObjectType().equals("OBJECT")) {
                objectId = commentExtTemp.getObjectId();
                for (int j = 0; j < microblogSize; j++) {
                    MicroblogInfoExt microblogInfoExtTemp = microblogInfoExts.get(j);
                    // The inner loop breaks at the first matching id, so if the list held the same
                    // id twice, only the first match is used.
                    if (objectId.equals(microblogInfoExtTemp.getId())) {
                        commentExtTemp.setMicroblogInfoExt(microblogInfoExtTemp);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds one MicroblogCommentExt from a raw comment and returns null for null input. The
     * option is validated first, even when the comment is null.
     */
    private MicroblogCommentExt extendComment(CmtIrtComment cmtIrtComment, ObjectExtOption extOption) {
        ObjectExtProxy.checkOptionIsValid(extOption); //判断参数是否正确
        MicroblogCommentExt commentExt = null;
        if (cmtIrtComment != null) {
            commentExt = new MicroblogCommentExt();
            commentExt.copyFromSuper(cmtIrtComment);

            // For example, a comment without opTime gets lTimestamp equal to the current time in
            // milliseconds, instead of failing on getTime.
            Date date = commentExt.getOpTime();
            if (date == null) {
                date = new Date();
            }
            commentExt.setLTimestamp(date.getTime());

            // isAsyncGetUser selects a user resolved through the option. Otherwise an emulated
            // user is built from uid and display name only.
            if (extOption.isAsyncGetUser) {
                //获取微博用户
                commentExt.setUser(UserExt.getMicroblogUserByExtOption(commentExt.getUid(), commentExt.getDisplayName(), extOption));
            } else {
                //设置服务端模拟的用户
                commentExt.setUser(UserExt.getEmulateMicroblogUser(commentExt.getUid(), commentExt.getDisplayName()));
            }

            // Always installs a new empty counter, replacing any counter that copyFromSuper may
            // have copied.
            CmtIrtObjectCounter cmtIrtObjectCounter = new CmtIrtObjectCounter();
            commentExt.setObjectCount(cmtIrtObjectCounter);

            if (extOption.isNeedGetRootObj) {
                String objectType = commentExt.getObjectType();
                String objectId = commentExt.getObjectId();
                // In single mode, the microblog is fetched immediately for each comment, and a
                // DaoException only leaves the root empty. Otherwise, ids are queued for the later
                // batch fetch.
                if (extOption.isSingle) {
                    if (objectType.equals("OBJECT")) {
                        try {
                            commentExt.setMicroblogInfoExt(MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(objectId, extOption, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId()));
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {
                        // 评论的评论
                    }

                } else {
                    if (objectType.equals("OBJECT")) {
                        // microblogIdList and commentIdList each get one entry for every OBJECT
                        // comment, in the same order. COMMENT-type comments are neither fetched
                        // nor queued in either mode.
                        extOption.microblogIdList.add(objectId);
                        extOption.commentIdList.add(commentExt.getId());
                    } else if (objectType.equals("COMMENT")) {

                    }
                }
            }
        }
        return commentExt;
    }


}
