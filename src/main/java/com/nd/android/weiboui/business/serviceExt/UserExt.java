/*
 * Builds MicroblogUser display objects from user ids, either by asking UserAdapterHelper straight
 * away or by returning a placeholder and queueing the id for a later batch.
 * getMicroblogUserByExtOption picks between the two from an ObjectExtOption and appends deferred
 * ids to its userIdList. getUserListFromCache then takes what the user cache holds and leaves only
 * the uncached ids in that list. When no name is found, getMicroblogUserByUid,
 * getEmulateMicroblogUser and getMicroblogUser fall back to the uid as a decimal string; the first
 * two prefer a supplied default name.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UserExt
 */
public class UserExt {
    private static final String TAG = "UserExt";

    public UserExt() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Looks up by uid alone; force has no effect on the result.
     */
    public static UserInfo getUserFromUc( long uid, boolean force ){
        return UserAdapterHelper.getUser( uid );
    }

    /**
     * 支持线下模式 */
    public static Map<Long, MicroblogUser> getMicroblogUsersByUidListInGuestMode(List<Long> uids){
        // A nested scan keeps the first user whose uid matches each requested id. Ids without a
        // match are left out, and a null users list gives an empty map.
        List<UserInfo> users = UserAdapterHelper.getUsers( uids );

        Map<Long, MicroblogUser> microblogUsers = new HashMap<Long, MicroblogUser>();
        if( null != users && null != uids){
            for( Long uid : uids ){
                for( int i = 0, len = users.size(); i < len; i++ ){
                    if( uid == users.get(i).getUid() ){
                        microblogUsers.put(uid, getMicroblogUser(users.get(i)));
                        break;
                    }
                }
            }
        }

        return microblogUsers;
    }

    public static MicroblogUser getMicroblogUserByUid(long uid, boolean force) {
        return getMicroblogUserByUid(uid, force, null);
    }

    /**
     * uid 0 skips the lookup, so it ends as defName or "0". Example: uid 42 with no display name
     * and no defName becomes "42"; with defName "Guest" it becomes "Guest". Unlike
     * getEmulateMicroblogUser, this does not set userName.
     */
    public static MicroblogUser getMicroblogUserByUid(long uid, boolean force, String defName) {
        MicroblogUser microblogUser  = new MicroblogUser();
        microblogUser.setUid(uid);
        if( uid != 0 ){
            UserInfo userInfo = getUserFromUc( uid, force );

            if (userInfo != null) {
                microblogUser.setNickname( getNickName(userInfo) );
            }
        }

        String nickName = microblogUser.getNickname();
        if( TextUtils.isEmpty(nickName) ){
            if( TextUtils.isEmpty(defName) ){
                microblogUser.setNickname(uid+""); // 微博默认使用的
            }else{
                microblogUser.setNickname(defName);
            }
        }

        return microblogUser;
    }

    public static String getNickName( long uid, boolean force ){
        return getNickName( getUserFromUc(uid, force) );
    }

    public static String getNickName( UserInfo userInfo ){
        return UserAdapterHelper.getDisplayName( userInfo );
    }

    /**
     * extOption must be non-null. The lookup is immediate and not forced when isSingle is set or
     * deferral is off; otherwise a placeholder is returned and the uid is queued. Example: with
     * buildMicroblogListOption, two calls for uid 7 return two placeholders but leave userIdList
     * as [7].
     */
    public static MicroblogUser getMicroblogUserByExtOption(long uid, String defultName, ObjectExtOption extOption) {
        MicroblogUser user;

        if (extOption.isSingle || !extOption.isAsyncGetUser) {
            user = getMicroblogUserByUid(uid, false, defultName);
        } else {
            // 先用默认信息，用户 ID 留待异步获取
            user = getEmulateMicroblogUser(uid, defultName);

            if (!extOption.userIdList.contains(uid)) {
                extOption.userIdList.add(uid);
            }
        }

        return user;
    }

    /**
     * uidList must be non-null. Each id is resolved in order, so every value is non-null and a
     * repeated id only overwrites its own entry.
     */
    public static HashMap<Long, MicroblogUser> getMicroblogUserListFromNet(List<Long> uidList) {

        int size = uidList.size();
        HashMap<Long, MicroblogUser> microblogUsers = new HashMap<>(size);

        for (int i = 0; i < size; ++i) {
            Long uid = uidList.get(i);
            MicroblogUser microblogUser = getMicroblogUserByUid(uid, true);
            microblogUsers.put(uid, microblogUser);
        }

        return microblogUsers;
    }

    /**
     * Does no lookup at all; the chosen nickname is also copied into userName.
     */
    public static MicroblogUser getEmulateMicroblogUser(long uid, String defalutName) {
        MicroblogUser microblogUser = new MicroblogUser();
        microblogUser.setUid(uid);

        if (TextUtils.isEmpty(defalutName)) {
            microblogUser.setNickname( String.valueOf(uid) );
        } else {
            microblogUser.setNickname(defalutName);
        }

        // 微博里面关注用了
        microblogUser.setUserName(microblogUser.getNickname());

        return microblogUser;
    }

    public static MicroblogUser getMicroblogUser(UserInfo userInfo) {
        MicroblogUser microblogUser = null;
        if (userInfo != null) {
            microblogUser = new MicroblogUser();
            microblogUser.setUid(userInfo.getUid());
            String nickName = getNickName(userInfo);
            if(TextUtils.isEmpty(nickName)){
                nickName = userInfo.getUid()+"";
            }
            microblogUser.setNickname(nickName);
        }
        return microblogUser;
    }

    /**
     * Reads the current user from GlobalSetting with no lookup and no fallback name.
     */
    public static MicroblogUser getCurMicroblogUser() {
        MicroblogUser mcrUsr = new MicroblogUser();
        mcrUsr.setNickname(GlobalSetting.getCurrentUserDisplayName());
        mcrUsr.setUid(GlobalSetting.getUid());
        return mcrUsr;
    }

     /**
     @return 返回已缓存的UCUserInfo, HashMap.size()，大于0
     extOption 的userIdList 属性被更新为没有缓存的用户 ID
     */
    public static HashMap<Long, UserInfo> getUserListFromCache(ObjectExtOption microblogExtOption) {
        // Returns null, never an empty map, when there is nothing to look up, nothing is cached or
        // a cache read throws; in those cases userIdList is left unchanged.
        HashMap<Long, UserInfo> resultMap = null;

        if( microblogExtOption == null ||
                microblogExtOption.userIdList == null ||
                microblogExtOption.userIdList.isEmpty() ){
            return resultMap;
        }
        List<Long> uidList = microblogExtOption.userIdList;
        int size = uidList.size();
        List<UserInfo> userInfoDetailList;

        try {
            userInfoDetailList = new ArrayList<>();

            for( Long uid : uidList ){
                UserInfo userInfo = UserAdapterHelper.getUserInfoFromCache( uid );
                if( userInfo != null ){ userInfoDetailList.add( userInfo ) ; }
            }

            if (userInfoDetailList.isEmpty()) {
                return null;
            }
        } catch (Exception e) {
            WeiboLogTool.d(TAG, "User.getUserInfoDetailCacheList Exception :" + e.getMessage());
            return null;
        }

        resultMap = new HashMap<>(userInfoDetailList.size());
        List<Long> unCacheList = new ArrayList<>(size);

        // This second pass keeps request order. Example: ids [1, 2, 3] with only 2 cached give a
        // map holding 2, and userIdList becomes [1, 3].
        for( Long uid : uidList ){
            boolean has = false;
            for( UserInfo userInfo : userInfoDetailList ){
                if( userInfo.getUid() == uid ){
                    has = true;
                    resultMap.put(uid, userInfo);
                    break;
                }
            }
            if( !has ){ unCacheList.add(uid); }
        }

        microblogExtOption.userIdList = unCacheList;

        return resultMap;
    }
}
