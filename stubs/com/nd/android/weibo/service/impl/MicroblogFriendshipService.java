// Stand-in for the microblog data library (com.nd.android.weibo): the friendship service. Follows
// are kept in the local store; the following and fans lists page by the follow's id (fid), newest
// first, below the given one.
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MicroblogFriendshipService {

    /** The signed-in user follows the user; following them again answers the follow there is. */
    public MicroblogIdol followUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long me = LocalStore.signedIn();
            if (uid <= 0 || uid == me) {
                throw LocalStore.error(400, "MBLOG/INVALID_ARGUMENT", "cannot follow " + uid);
            }
            for (MicroblogIdol f : s.follows) {
                if (f.getUid() == me && f.getIdolUid() == uid) {
                    return LocalStore.copy(f);
                }
            }
            MicroblogIdol idol = new MicroblogIdol();
            idol.setFid(s.nextFid++);
            idol.setUid(me);
            idol.setIdolUid(uid);
            idol.setCreatedAt(new Date());
            s.follows.add(idol);
            return LocalStore.copy(idol);
        }
    }

    public MicroblogIdolList followUsers(List<Long> uids, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            List<MicroblogIdol> items = new ArrayList<>();
            for (long uid : uids) {
                items.add(followUser(uid, orgId, virtualOrgId));
            }
            MicroblogIdolList list = new MicroblogIdolList();
            list.setItems(items);
            return list;
        }
    }

    public MicroblogIdol unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long me = LocalStore.signedIn();
            for (MicroblogIdol f : s.follows) {
                if (f.getUid() == me && f.getIdolUid() == uid) {
                    s.follows.remove(f);
                    return f;
                }
            }
            throw LocalStore.error(404, "MBLOG/NOT_FOLLOWED", "not following " + uid);
        }
    }

    /** The users the user follows. */
    public MicroblogFriendshipUserList getFollowingList(long uid, long maxFid, int count, boolean needCount,
                                                        long orgId, long virtualOrgId) throws DaoException {
        return users(uid, true, maxFid, count);
    }

    /** The users who follow the user. */
    public MicroblogFriendshipUserList getFansList(long uid, long maxFid, int count, boolean needCount, long orgId,
                                                   long virtualOrgId) throws DaoException {
        return users(uid, false, maxFid, count);
    }

    /** The user's groups of followed users: nothing here makes groups, so there are none. */
    public MicroblogGroupInfoList getRelationshipGroupList(long orgId, long virtualOrgId) throws DaoException {
        MicroblogGroupInfoList list = new MicroblogGroupInfoList();
        list.setItems(new ArrayList<MicroblogGroupInfo>());
        return list;
    }

    private static MicroblogFriendshipUserList users(long uid, boolean following, long maxFid, int count) {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            List<MicroblogFriendshipUserInfo> items = new ArrayList<>();
            int total = 0;
            for (int i = s.follows.size() - 1; i >= 0; i--) {
                MicroblogIdol f = s.follows.get(i);
                if ((following ? f.getUid() : f.getIdolUid()) != uid) {
                    continue;
                }
                total++;
                if ((maxFid <= 0 || f.getFid() < maxFid) && items.size() < count) {
                    MicroblogFriendshipUserInfo user = new MicroblogFriendshipUserInfo();
                    user.setFid(f.getFid());
                    user.setUid(following ? f.getIdolUid() : f.getUid());
                    user.setFansNum(fans(s, user.getUid()));
                    items.add(user);
                }
            }
            MicroblogFriendshipUserList list = new MicroblogFriendshipUserList();
            list.setItems(items);
            list.setCount(total);
            return list;
        }
    }

    static int fans(LocalStore s, long uid) {
        int n = 0;
        for (MicroblogIdol f : s.follows) {
            n += f.getIdolUid() == uid ? 1 : 0;
        }
        return n;
    }

    static int idols(LocalStore s, long uid) {
        int n = 0;
        for (MicroblogIdol f : s.follows) {
            n += f.getUid() == uid ? 1 : 0;
        }
        return n;
    }
}
