// Stand-in for the edu client library's product helper: setupUserAgent gives the process's HTTP
// requests the app's user agent (its package and version) through the "http.agent" property.
package com.nd.android.edu.client;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class EduProductUtils {

    private EduProductUtils() {
    }

    public static void setupUserAgent(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        System.setProperty("http.agent", context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + ")");
    }
}
