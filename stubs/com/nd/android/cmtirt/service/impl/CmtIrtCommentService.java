// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the comment service.
// Comments are kept in the local store (LocalStore) shared with the microblog data library; lists
// page by the comment's number (cmtId), exclusive: "desc" below the cursor, newest first, "asc"
// above it, oldest first (a cursor of 0 or less, or Long.MAX_VALUE, is no bound).
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmtIrtCommentService {

    public CmtIrtComment createComment(CmtIrtPostComment post, long orgId, long virtualOrgId) throws DaoException {
        return createComment(post, orgId, virtualOrgId, null);
    }

    /** The signed-in user comments on an object they may see; those the content mentions are told. */
    public CmtIrtComment createComment(CmtIrtPostComment post, long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            if (post.getContent() == null || post.getContent().trim().isEmpty()) {
                throw LocalStore.error(400, "INTERACTION/CONTENT_REQUIRED", "a comment needs content");
            }
            CmtIrtComment c = new CmtIrtComment();
            c.setObjectUid(s.owner(post.getObjectType(), post.getObjectId(), uid));
            c.setCmtId(s.nextCmtId++);
            c.setId(String.valueOf(c.getCmtId()));
            c.setBizType(post.getBizType());
            c.setObjectType(post.getObjectType());
            c.setObjectId(post.getObjectId());
            c.setUid(uid);
            c.setContent(post.getContent());
            c.setClientType(post.getClientType());
            c.setScopeType(post.getScopeType());
            c.setScopeId(post.getScopeId());
            c.setOpTime(new Date());
            s.comments.add(c);
            s.addMentions(c.getContent(), uid, "COMMENT", c.getId(), c.getOpTime());
            return LocalStore.copy(c);
        }
    }

    /** The comment's author or the owner of what it comments on deletes it. */
    public CmtIrtComment deleteComment(String bizType, String commentId, long orgId, long virtualOrgId,
                                       String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            CmtIrtComment c = s.comment(commentId);
            if (c == null) {
                throw LocalStore.error(404, "INTERACTION/COMMENT_NOT_EXIST", "no comment " + commentId);
            }
            if (c.getUid() != uid && c.getObjectUid() != uid) {
                throw LocalStore.error(403, "INTERACTION/FORBIDDEN", "cannot delete comment " + commentId);
            }
            s.comments.remove(c);
            return c;
        }
    }

    public CmtIrtCommentList getCommentList(String bizType, String objectId, long cursor, int count,
                                            boolean needCount, String sequence, long orgId, long virtualOrgId,
                                            String bizContextId) throws DaoException {
        boolean asc = "asc".equalsIgnoreCase(sequence);
        return getObjectCommentList(bizType, objectId, asc ? Long.MAX_VALUE : cursor, asc ? cursor : -1, count,
                needCount, sequence, orgId, virtualOrgId, bizContextId);
    }

    /** The comments on a microblog between the two cmtIds. */
    public CmtIrtCommentList getObjectCommentList(String bizType, String objectId, long maxCmtId, long minCmtId,
                                                  int count, boolean needCount, String sequence, long orgId,
                                                  long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            s.owner("OBJECT", objectId, LocalStore.uid());
            List<CmtIrtComment> all = new ArrayList<>();
            List<CmtIrtComment> page = new ArrayList<>();
            for (CmtIrtComment c : s.comments) {
                if (objectId.equals(c.getObjectId())) {
                    all.add(c);
                    if ((maxCmtId <= 0 || c.getCmtId() < maxCmtId) && c.getCmtId() > minCmtId) {
                        page.add(c);
                    }
                }
            }
            if (!"asc".equalsIgnoreCase(sequence)) {
                Collections.reverse(page);
            }
            return list(page.subList(0, Math.min(count, page.size())), all.size());
        }
    }

    /** The newest comments (at most limit) on each of the microblogs the user may see. */
    public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit,
                                                               boolean needCount, String sequence,
                                                               String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            Map<String, CmtIrtCommentList> lists = new HashMap<>();
            for (String id : objectIds) {
                try {
                    lists.put(id, getObjectCommentList(bizType, id, -1, -1, limit, needCount, sequence, 0, 0,
                            bizContextId));
                } catch (DaoException e) {
                    // a microblog the user may not see has no comments to show
                }
            }
            return lists;
        }
    }

    /** The comments on a microblog, most praised first (then newest). */
    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType, String objectId, String order,
                                                                long orgId, long virtualOrgId, String bizContextId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            s.owner("OBJECT", objectId, LocalStore.uid());
            List<CmtIrtPraiseComment> items = new ArrayList<>();
            for (int i = s.comments.size() - 1; i >= 0; i--) {
                CmtIrtComment c = s.comments.get(i);
                if (objectId.equals(c.getObjectId())) {
                    CmtIrtPraiseComment item = new CmtIrtPraiseComment();
                    item.setObjectId(c.getId());
                    item.setPraise(s.count("PRAISE", c.getId()));
                    items.add(item);
                }
            }
            Collections.sort(items, (a, b) -> b.getPraise() - a.getPraise());
            CmtIrtPraiseCommentList list = new CmtIrtPraiseCommentList();
            list.setItems(items);
            return list;
        }
    }

    /** The comments with the ids, in their order; deleted ones and those the user may not see are left out. */
    public CmtIrtCommentList getCommentListByIds(String bizType, List<String> ids, long orgId, long virtualOrgId,
                                                 String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            List<CmtIrtComment> items = new ArrayList<>();
            for (String id : ids) {
                if (s.exists("COMMENT", id, LocalStore.uid())) {
                    items.add(s.comment(id));
                }
            }
            return list(items, items.size());
        }
    }

    /** The comments others made on the signed-in user's objects, newest first; reading them marks them read. */
    public CmtIrtCommentList getReplyMeCommentList(String bizType, long maxCmtId, int count, boolean needCount,
                                                   long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            List<CmtIrtComment> all = new ArrayList<>();
            List<CmtIrtComment> page = new ArrayList<>();
            for (int i = s.comments.size() - 1; i >= 0; i--) {
                CmtIrtComment c = s.comments.get(i);
                if (c.getObjectUid() == uid && c.getUid() != uid && s.exists("COMMENT", c.getId(), uid)) {
                    all.add(c);
                    if ((maxCmtId <= 0 || c.getCmtId() < maxCmtId) && page.size() < count) {
                        page.add(c);
                    }
                }
            }
            if (!all.isEmpty() && (maxCmtId <= 0 || maxCmtId == Long.MAX_VALUE)) {
                s.readMarks(uid)[2] = all.get(0).getCmtId();
            }
            return list(page, all.size());
        }
    }

    public CmtIrtReportComment reportComment(CmtIrtPostReportComment report, long orgId, long virtualOrgId,
                                             String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            s.owner("COMMENT", report.getCommentId(), uid);
            CmtIrtReportComment r = new CmtIrtReportComment();
            r.setId(String.valueOf(s.reports.size() + 1));
            r.setCommentId(report.getCommentId());
            r.setType(report.getType());
            r.setDesc(report.getDesc());
            r.setUid(uid);
            s.reports.add(r);
            return LocalStore.copy(r);
        }
    }


    private static CmtIrtCommentList list(List<CmtIrtComment> items, int count) {
        List<CmtIrtComment> copies = new ArrayList<>();
        for (CmtIrtComment c : items) {
            copies.add(LocalStore.copy(c));
        }
        CmtIrtCommentList list = new CmtIrtCommentList();
        list.setItems(copies);
        list.setCount(count);
        return list;
    }
}
