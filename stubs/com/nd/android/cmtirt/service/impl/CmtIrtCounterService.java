// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the counter service. It
// counts, from the local store (LocalStore), an object's praise, treads, shares and comments (the
// count types asked: "praise", "tread", "share", "comment"), the signed-in user's own praise and
// tread of it, and the user's unread messages.
package com.nd.android.cmtirt.service.impl;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.android.weibo.dao.LocalStore.Mention;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class CmtIrtCounterService {

    public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId,
                                                List<String> countTypes, long orgId, long virtualOrgId,
                                                String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            s.owner(objectType, objectId, LocalStore.uid());
            return counter(s, bizType, objectType, objectId, countTypes);
        }
    }

    /** The counters of the objects that exist for the user. */
    public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds,
                                                        List<String> countTypes, long orgId, long virtualOrgId,
                                                        String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            List<CmtIrtObjectCounter> items = new ArrayList<>();
            for (String id : objectIds) {
                try {
                    s.owner(objectType, id, LocalStore.uid());
                    items.add(counter(s, bizType, objectType, id, countTypes));
                } catch (DaoException e) {
                    // a deleted object, or one the user may not see, has no counter
                }
            }
            CmtIrtObjectCounterList list = new CmtIrtObjectCounterList();
            list.setItems(items);
            return list;
        }
    }

    /** What the signed-in user has not read since they last read each list. */
    public CmtIrtUnreadCounter getObjectUnreadCounter(String bizType, long orgId, long virtualOrgId)
            throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            long[] marks = s.readMarks(uid);
            CmtIrtUnreadCounter unread = new CmtIrtUnreadCounter();
            for (Mention m : s.mentions) {
                boolean inComment = "COMMENT".equals(m.objectType);
                if (m.target == uid && m.irtId > marks[inComment ? 1 : 0] && s.exists(m.objectType, m.objectId, uid)) {
                    if (inComment) {
                        unread.setAtComment(unread.getAtComment() + 1);
                    } else {
                        unread.setAtObject(unread.getAtObject() + 1);
                    }
                }
            }
            for (CmtIrtComment c : s.comments) {
                if (c.getObjectUid() == uid && c.getUid() != uid && c.getCmtId() > marks[2]
                        && s.exists("COMMENT", c.getId(), uid)) {
                    unread.setComment(unread.getComment() + 1);
                }
            }
            for (CmtIrtInterAction a : s.irts) {
                if ("PRAISE".equals(a.getIrtType()) && a.getObjectUid() == uid && a.getUid() != uid
                        && a.getIrtId() > marks[3] && s.exists(a.getObjectType(), a.getObjectId(), uid)) {
                    unread.setPraise(unread.getPraise() + 1);
                }
            }
            return unread;
        }
    }

    private static CmtIrtObjectCounter counter(LocalStore s, String bizType, String objectType, String id,
                                               List<String> countTypes) {
        long uid = LocalStore.uid();
        CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
        counter.setId(id);
        counter.setBizType(bizType);
        counter.setObjectType(objectType);
        counter.setPraise(wanted(countTypes, "praise") ? s.count("PRAISE", id) : 0);
        counter.setTread(wanted(countTypes, "tread") ? s.count("TREAD", id) : 0);
        counter.setShared(wanted(countTypes, "share") ? s.count("SHARE", id) : 0);
        counter.setComment(wanted(countTypes, "comment") ? s.count("COMMENT", id) : 0);
        CmtIrtInterAction praise = CmtIrtInterActionService.find(s, "PRAISE", id, uid);
        counter.setPraised(praise != null);
        counter.setPraisedAlready(praise == null ? 0 : praise.getIrtNum());
        counter.setIsTread(CmtIrtInterActionService.find(s, "TREAD", id, uid) != null);
        String[] reward = s.praiseRewards.get(id + "/" + uid);
        if (reward != null) {
            counter.setFunctionId(reward[0]);
            counter.setUserFunctionId(reward[1]);
        }
        counter.setOwnerPraiseNum(CmtIrtInterActionService.ownerIrtNum(s, "PRAISE", objectType, id));
        return counter;
    }

    private static boolean wanted(List<String> countTypes, String type) {
        return countTypes == null || countTypes.isEmpty() || countTypes.contains(type);
    }

}
