// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the interaction service.
// Praise, tread and share records and the mentions (@) are kept in the local store (LocalStore).
// A user's praise of an object adds up (irtNum: a privilege praise adds several); cancelling takes
// all of it back. Lists page by the record's id (irtId), newest first, below the cursor.
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtPraiseInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Mention;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CmtIrtInterActionService {

    /** The page of the praised objects of the signed-in user that getCmtIrtInterCurUserObjectList answers. */
    private static final int PAGE = 20;

    public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, long orgId, long virtualOrgId,
                                          String bizContextId) throws DaoException {
        return add("PRAISE", action, 1);
    }

    /** A praise of several (irtNum) that uses the privilege its reward names. */
    public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction action, long orgId, long virtualOrgId,
                                                   String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            CmtIrtInterAction a = add("PRAISE", action, Math.max(action.getIrtNum(), 1));
            if (action.getReward() != null) {
                LocalStore.get().praiseRewards.put(a.getObjectId() + "/" + a.getUid(), new String[]{
                        action.getReward().getFunctionId(), action.getReward().getUserFunctionId()});
            }
            return a;
        }
    }

    public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, long orgId,
                                                long virtualOrgId, String bizContextId) throws DaoException {
        return remove("PRAISE", objectId);
    }

    public CmtIrtInterAction treadObject(CmtIrtPostInterAction action, long orgId, long virtualOrgId,
                                         String bizContextId) throws DaoException {
        return add("TREAD", action, 1);
    }

    public CmtIrtInterAction cancelTreadObject(String bizType, String objectType, String objectId, long orgId,
                                               long virtualOrgId, String bizContextId) throws DaoException {
        return remove("TREAD", objectId);
    }

    public CmtIrtInterAction shareObject(CmtIrtPostInterAction action, long orgId, long virtualOrgId,
                                         String bizContextId) throws DaoException {
        return add("SHARE", action, 1);
    }

    /** Who praised an object, latest first, below the cursor (0 or less: from the latest). */
    public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, long maxIrtId,
                                                     int limit, boolean needCount, long orgId, long virtualOrgId,
                                                     String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            s.owner(objectType, objectId, LocalStore.uid());
            List<CmtIrtInterAction> all = new ArrayList<>();
            List<CmtIrtInterAction> page = new ArrayList<>();
            for (int i = s.irts.size() - 1; i >= 0; i--) {
                CmtIrtInterAction a = s.irts.get(i);
                if ("PRAISE".equals(a.getIrtType()) && objectId.equals(a.getObjectId())) {
                    all.add(a);
                    if ((maxIrtId <= 0 || a.getIrtId() < maxIrtId) && page.size() < limit) {
                        page.add(LocalStore.copy(a));
                    }
                }
            }
            return list(page, all.size());
        }
    }

    /**
     * The mentions (@) of the signed-in user in microblogs (OBJECT) or comments (COMMENT), newest
     * first; a mention in a comment carries the comment. Reading the first page marks them read.
     */
    public CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> objectTypes, long maxIrtId, int count,
                                                   boolean needCount, long orgId, long virtualOrgId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            List<CmtIrtInterAction> page = new ArrayList<>();
            int total = 0;
            for (int i = s.mentions.size() - 1; i >= 0; i--) {
                Mention m = s.mentions.get(i);
                if (m.target != uid || !objectTypes.contains(m.objectType)
                        || !s.exists(m.objectType, m.objectId, uid)) {
                    continue;
                }
                total++;
                long[] marks = s.readMarks(uid);
                int kind = "COMMENT".equals(m.objectType) ? 1 : 0;
                if (maxIrtId <= 0 || maxIrtId == Long.MAX_VALUE) {
                    marks[kind] = Math.max(marks[kind], m.irtId);
                }
                if ((maxIrtId <= 0 || m.irtId < maxIrtId) && page.size() < count) {
                    CmtIrtInterAction a = new CmtIrtInterAction();
                    a.setIrtId(m.irtId);
                    a.setIrtType("AT");
                    a.setBizType(bizType);
                    a.setObjectType(m.objectType);
                    a.setObjectId(m.objectId);
                    a.setObjectUid(uid);
                    a.setUid(m.actor);
                    a.setOpTime(m.at);
                    if ("COMMENT".equals(m.objectType)) {
                        a.setComment(LocalStore.copy(s.comment(m.objectId)));
                    }
                    page.add(a);
                }
            }
            return list(page, total);
        }
    }

    /**
     * The signed-in user's objects that others interacted with (irtType), latest first, before
     * updateTime, from the offset on; reading the first page marks the praise read.
     */
    public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String bizType, String irtType,
                                                                        List<String> objectTypes, long updateTime,
                                                                        int offset, long orgId, long virtualOrgId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            Map<String, CmtIrtInterCurUserObject> objects = new LinkedHashMap<>();
            for (int i = s.irts.size() - 1; i >= 0; i--) {
                CmtIrtInterAction a = s.irts.get(i);
                if (!irtType.equals(a.getIrtType()) || a.getObjectUid() != uid || a.getUid() == uid
                        || !objectTypes.contains(a.getObjectType())
                        || !s.exists(a.getObjectType(), a.getObjectId(), uid)) {
                    continue;
                }
                if (offset <= 0 && "PRAISE".equals(irtType)) {
                    s.readMarks(uid)[3] = Math.max(s.readMarks(uid)[3], a.getIrtId());
                }
                if (!objects.containsKey(a.getObjectId())) {
                    CmtIrtInterCurUserObject o = new CmtIrtInterCurUserObject();
                    o.setObjectId(a.getObjectId());
                    o.setObjectType(a.getObjectType());
                    o.setUid(uid);
                    o.setLastTime(a.getOpTime().getTime());
                    o.setOwnerIrtNum(ownerIrtNum(s, irtType, a.getObjectType(), a.getObjectId()));
                    objects.put(a.getObjectId(), o);
                }
            }
            List<CmtIrtInterCurUserObject> items = new ArrayList<>();
            int skipped = 0;
            for (CmtIrtInterCurUserObject o : objects.values()) {
                if (o.getLastTime() <= updateTime && skipped++ >= offset && items.size() < PAGE) {
                    items.add(o);
                }
            }
            CmtIrtInterCurUserObjectList list = new CmtIrtInterCurUserObjectList();
            list.setItems(items);
            return list;
        }
    }

    /**
     * For each object, a page (limit, by page index) of the users who interacted with it (irtType),
     * latest first ("desc") or earliest first, and how many they are.
     */
    public Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds,
                                                       boolean isNeedPraiseCount, String sequence,
                                                       boolean isNeedCount, int limit, int page, long orgId,
                                                       long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            Map<String, Object> lists = new HashMap<>();
            for (String id : objectIds) {
                List<CmtIrtUserPraiseInfo> all = new ArrayList<>();
                for (CmtIrtInterAction a : s.irts) {
                    if (irtType.equals(a.getIrtType()) && id.equals(a.getObjectId())) {
                        CmtIrtUserPraiseInfo info = new CmtIrtUserPraiseInfo();
                        info.setUid(a.getUid());
                        all.add(info);
                    }
                }
                if (!"asc".equalsIgnoreCase(sequence)) {
                    Collections.reverse(all);
                }
                CmtIrtPraiseInfoList list = new CmtIrtPraiseInfoList();
                int from = Math.min(Math.max(page, 0) * limit, all.size());
                list.setItems(new ArrayList<>(all.subList(from, Math.min(from + limit, all.size()))));
                list.setCount(all.size());
                lists.put(id, list);
            }
            return lists;
        }
    }

    /** The signed-in user's record of the kind on the object, made or (praise) added to. */
    private static CmtIrtInterAction add(String irtType, CmtIrtPostInterAction action, int irtNum)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            long owner = s.owner(action.getObjectType(), action.getObjectId(), uid);
            CmtIrtInterAction a = find(s, irtType, action.getObjectId(), uid);
            if (a == null || "SHARE".equals(irtType)) {
                a = new CmtIrtInterAction();
                a.setIrtType(irtType);
                a.setBizType(action.getBizType());
                a.setObjectType(action.getObjectType());
                a.setObjectId(action.getObjectId());
                a.setObjectUid(owner);
                a.setUid(uid);
                a.setScopeType(action.getScopeType());
                a.setScopeId(action.getScopeId());
            } else if (!"PRAISE".equals(irtType)) {
                throw LocalStore.error(409, "INTERACTION/INTERACTION_EXISTS", "already " + irtType + " " + a.getObjectId());
            }
            s.irts.remove(a);
            s.irts.add(a);
            a.setIrtId(s.nextIrtId++);
            a.setIrtNum(a.getIrtNum() + irtNum);
            a.setOpTime(new Date());
            return LocalStore.copy(a);
        }
    }

    private static CmtIrtInterAction remove(String irtType, String objectId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            CmtIrtInterAction a = find(s, irtType, objectId, LocalStore.signedIn());
            if (a == null) {
                throw LocalStore.error(404, "INTERACTION/INTERACTION_NOT_FOUND", "no " + irtType + " of " + objectId);
            }
            s.irts.remove(a);
            s.praiseRewards.remove(objectId + "/" + a.getUid());
            return a;
        }
    }

    static CmtIrtInterAction find(LocalStore s, String irtType, String objectId, long uid) {
        for (CmtIrtInterAction a : s.irts) {
            if (irtType.equals(a.getIrtType()) && objectId.equals(a.getObjectId()) && a.getUid() == uid) {
                return a;
            }
        }
        return null;
    }

    /** How much the author of the microblog that a comment (COMMENT) is on gave it of the kind; 0 else. */
    static int ownerIrtNum(LocalStore s, String irtType, String objectType, String objectId) {
        CmtIrtComment c = "COMMENT".equals(objectType) ? s.comment(objectId) : null;
        LocalStore.Post p = c == null ? null : s.post(c.getObjectId());
        CmtIrtInterAction byOwner = p == null ? null : find(s, irtType, objectId, p.info.getUid());
        return byOwner == null ? 0 : byOwner.getIrtNum();
    }

    private static CmtIrtInterActionList list(List<CmtIrtInterAction> items, int count) {
        CmtIrtInterActionList list = new CmtIrtInterActionList();
        list.setItems(items);
        list.setCount(count);
        return list;
    }
}
