package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/** The privacy member list page as its presenter tells it (a failed group lookup: onError(null)). */
public interface IPrivacyMemberManager {
    void onError(DaoException e);

    void onGroupUserGeted(List<Long> list);

    void onSaveDataComplete();
}
