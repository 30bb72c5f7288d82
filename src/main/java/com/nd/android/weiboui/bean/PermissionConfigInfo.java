package com.nd.android.weiboui.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.weibo.GlobalSetting;

/**
 * What the lists report of the user's rights: whether posting is kept to official accounts
 * (useOfficial) and the user's operation right (operRight, 1: may post there). Kept per user in
 * the preferences and held in GlobalSetting.sPermissionConfig.
 */
public class PermissionConfigInfo {
    private static final String PREFERENCES = "weibo_permission_config";

    public boolean useOfficial;
    public int operRight;

    public boolean isHavePostWeiboPermission() {
        // Example: with useOfficial false the answer is true whatever operRight is. With
        // useOfficial true it is false for operRight 0 and true for 1.
        return !useOfficial || operRight == 1;
    }

    /** Keeps the config for the signed-in user and makes it the current one. */
    public static void saveToSharedPreference(Context context, PermissionConfigInfo info) {
        long uid = GlobalSetting.getUid();
        // Keys carry the uid, e.g. 42_use_official, so each user on the device keeps their own
        // config. apply writes in the background, and the in-memory copy is set at once.
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putBoolean(uid + "_use_official", info.useOfficial)
                .putInt(uid + "_oper_right", info.operRight)
                .apply();
        // The same object is kept, so later changes to info show in GlobalSetting too.
        GlobalSetting.sPermissionConfig = info;
    }

    /** Reads the signed-in user's config back (nothing kept: no restriction) and makes it the current one. */
    public static PermissionConfigInfo getFromSharedPreference(Context context) {
        // The uid is read at call time; after a user switch, the next read picks up the new user's
        // keys.
        long uid = GlobalSetting.getUid();
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        PermissionConfigInfo info = new PermissionConfigInfo();
        // The defaults false and 0 mean no restriction: isHavePostWeiboPermission answers true.
        info.useOfficial = sp.getBoolean(uid + "_use_official", false);
        info.operRight = sp.getInt(uid + "_oper_right", 0);
        GlobalSetting.sPermissionConfig = info;
        return info;
    }
}
