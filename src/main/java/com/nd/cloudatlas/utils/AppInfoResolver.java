/*
 * Looks up the app's own package in the PackageManager to read its channel meta-data and version
 * name. It gives null when the lookup or the value is missing.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's own facts: its distribution channel (the manifest's meta-data "CHANNEL") and version.
 */
public final class AppInfoResolver {

    private static final String META_CHANNEL = "CHANNEL";

    private AppInfoResolver() {
    }

    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // This is null when the manifest has no meta-data at all. Bundle.getString also gives
            // null when CHANNEL is absent or is not a string.
            return info.metaData == null ? null : info.metaData.getString(META_CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
