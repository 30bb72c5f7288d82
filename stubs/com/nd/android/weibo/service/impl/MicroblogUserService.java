// Stand-in for the microblog data library (com.nd.android.weibo): the user service: a user page's
// counts, the friend privacy settings, the upload session and the circles to post in, from the
// local store.
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.bean.user.MicroblogUserCounterInfo;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.UUID;

public class MicroblogUserService {

    /** The user's session and folder for uploading pictures, the same for as long as the store lasts. */
    public MicroblogImageSession getImageSession(long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            MicroblogImageSession session = s.sessions.get(uid);
            if (session == null) {
                session = new MicroblogImageSession();
                session.setSession(UUID.randomUUID().toString());
                session.setPath("/microblog/" + uid);
                s.sessions.put(uid, session);
            }
            return LocalStore.copy(session);
        }
    }

    /** The circles the user can post in, from the circle service: there are none here. */
    public MicroblogScopeList getMicroblogScopeList(String url) throws DaoException {
        LocalStore.signedIn();
        MicroblogScopeList list = new MicroblogScopeList();
        list.setItems(new ArrayList<MicroblogScope>());
        return list;
    }

    public MicroblogUserCounterInfo getUserPageInfo(long uid, long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long viewer = LocalStore.uid();
            MicroblogUserCounterInfo info = new MicroblogUserCounterInfo();
            info.setFansNum(MicroblogFriendshipService.fans(s, uid));
            info.setIdosNum(MicroblogFriendshipService.idols(s, uid));
            info.setFollowed(s.isFollowing(viewer, uid));
            return info;
        }
    }

    public MicroblogPrivacyConfig getUserPrivacySetting(long orgId, long virtualOrgId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            return LocalStore.copy(LocalStore.get().privacyOf(LocalStore.signedIn()));
        }
    }

    /** Changes one part of the user's privacy: the switch, or one of the two lists. */
    public MicroblogPrivacyConfig setUserPrivacySetting(long orgId, long virtualOrgId,
                                                        MicroblogPrivacyConfigBasicBean change) throws DaoException {
        synchronized (LocalStore.LOCK) {
            MicroblogPrivacyConfig config = LocalStore.get().privacyOf(LocalStore.signedIn());
            if (change instanceof MicroblogPrivacyConfigSwitchStateBean) {
                config.setUseFlag(((MicroblogPrivacyConfigSwitchStateBean) change).getUseFlag());
            } else if (change instanceof MicroblogPrivacyConfigForbidFromBean) {
                config.setForbidFrom(new ArrayList<>(((MicroblogPrivacyConfigForbidFromBean) change).getForbidFrom()));
            } else if (change instanceof MicroblogPrivacyConfigForbidToBean) {
                config.setForbidTo(new ArrayList<>(((MicroblogPrivacyConfigForbidToBean) change).getForbidTo()));
            } else {
                throw LocalStore.error(400, "MBLOG/INVALID_ARGUMENT", "no privacy change");
            }
            return LocalStore.copy(config);
        }
    }
}
