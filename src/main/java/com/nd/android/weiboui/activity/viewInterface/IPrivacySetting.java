package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

/** The privacy settings page as its presenter tells it. */
public interface IPrivacySetting {
    void onError(DaoException e);

    void onPrivacyConfigGet();

    void onPrivacyConfigChanged();
}
