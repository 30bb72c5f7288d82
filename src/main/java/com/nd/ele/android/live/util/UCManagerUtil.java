package com.nd.ele.android.live.util;

import com.nd.uc.ucsdkadapter.UCManager;

/**
 * The signed-in user, as the live screens need it.
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static String getUserId() {
        // The current user is read on every call, so a change of account shows at once.
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    /** The account holds no profile here, so the nick name is the user id's text. */
    public static String getNickName() {
        return getUserId();
    }
}
