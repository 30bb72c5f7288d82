/*
 * Passes follow, follow-many, unfollow, following-list and fans-list requests to the microblog
 * friendship service, forwarding orgId and virtualOrgId unchanged. After a successful single
 * follow or unfollow, it also fires a synchronous app event named "follow" or "unFollow" that
 * carries the uid in a MapScriptable. Errors from the event are printed and swallowed, so the
 * service result is still returned.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class MicroblogFriendshipServiceExt {

    public MicroblogFriendshipServiceExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 加为好友
     *
     * @param uid
     * @return
     * @throws DaoException
     */
    public MicroblogIdol followUser(long uid, long orgId, long virtualOrgId)
            throws DaoException {

        // A DaoException from the service leaves this method before the follow event is raised.
        MicroblogIdol friendship = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, virtualOrgId);
        return followUser(uid, friendship);
    }

    /**
     * Raises the follow event after the service call has succeeded. The friendship is returned
     * unchanged, even when it is null or the event throws.
     */
    private MicroblogIdol followUser(final long uid, MicroblogIdol friendship) {
        try {
            MapScriptable mapParam = new MapScriptable<>();
            mapParam.put("uid", uid);
            // triggerEventSync runs on the application context obtained from SdkManager. Any
            // exception here, including a failure to obtain that context, is caught and printed.
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "follow",mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendship;
    }


    /**
     * 加为好友
     *
     * @param uidList
     * @return
     * @throws DaoException
     */
    public MicroblogIdolList followUserList(List<Long> uidList, long orgId, long virtualOrgId) throws DaoException {

        // Following several users raises no follow event, unlike followUser.
        MicroblogIdolList friendshipList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUsers(uidList, orgId, virtualOrgId);
        return friendshipList;
    }

    /**
     * 取消好友关系
     *
     * @param uid
     * @return
     * @throws DaoException
     */
    public MicroblogIdol unFollowUser(long uid, long orgId, long virtualOrgId) throws DaoException {
        // The service call runs first, so the unFollow event fires only when the call returns
        // without throwing.
        MicroblogIdol friendship = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, virtualOrgId);

        try {
            MapScriptable mapParam = new MapScriptable<>();
            mapParam.put("uid", uid);
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "unFollow", mapParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friendship;
    }

    /**
     * 获取关注列表
     *
     * @param uid
     * @param ltimestamp
     * @param pageSize
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFollowingList(long uid, long ltimestamp, int pageSize, long orgId, long virtualOrgId)
            throws DaoException {
        // The false flag is passed straight to the service, and the list is returned without
        // extension.
        MicroblogFriendshipUserList followingUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, ltimestamp, pageSize, false, orgId, virtualOrgId);
        return followingUserList;
    }

    /**
     * 获取粉丝列表
     *
     * @param uid
     * @param ltimestamp
     * @param pageSize
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFansList(long uid, long ltimestamp, int pageSize, long orgId, long virtualOrgId) throws DaoException {
        // Same paging pattern as the following list, but for users who follow uid.
        MicroblogFriendshipUserList fansUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFansList(uid, ltimestamp, pageSize, false, orgId, virtualOrgId);
        return fansUserList;
    }
}
