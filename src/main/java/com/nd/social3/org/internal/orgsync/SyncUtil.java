package com.nd.social3.org.internal.orgsync;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgDagger;

import java.io.File;

/**
 * When the org database of a user and org is old: the file itself (replaced by the server's
 * whole file) and the last fetch of the changes.
 */
public final class SyncUtil {

    /** A database file unchanged this long is replaced whole. */
    static final long DATABASE_EXPIRED_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /** The changes are fetched again after this long. */
    static final long SYNC_EXPIRED_MILLIS = 30L * 60 * 1000;

    /**
     * Uid 5 and node 12 give the key "sp_sync_time_uid5_node12". Each user and org has its own
     * time.
     */
    private static final String SP_SYNC_TIME = "sp_sync_time_uid%d_node%d";

    private SyncUtil() {
    }

    /** True when the database file is missing or has not changed for DATABASE_EXPIRED_MILLIS. */
    public static boolean databaseExpired(Context context, long uid, long nodeId) {
        File file = new File(new OrgDatabaseConfig(context, uid, nodeId).getDatabasePath());
        // isFile is false for a missing file and for a folder of that name. Seven days are
        // 604,800,000 ms.
        return !file.isFile() || System.currentTimeMillis() - file.lastModified() > DATABASE_EXPIRED_MILLIS;
    }

    /** True when the changes were last fetched SYNC_EXPIRED_MILLIS ago or never. */
    public static boolean syncExpired(Context context, long uid, long nodeId) {
        // A time never stored reads as 0, so the sync counts as expired. Thirty minutes are
        // 1,800,000 ms.
        long syncTime = preferences(context).getLong(String.format(SP_SYNC_TIME, uid, nodeId), 0);
        // A stored time ahead of the clock gives a negative difference, and that is not expired.
        return System.currentTimeMillis() - syncTime > SYNC_EXPIRED_MILLIS;
    }

    /** Records when the changes were fetched. */
    public static void setSyncTime(Context context, long uid, long nodeId, long time) {
        // apply changes the in-memory value at once and writes to disk later.
        preferences(context).edit().putLong(String.format(SP_SYNC_TIME, uid, nodeId), time).apply();
    }

    /** A sync needs a network. */
    public static boolean isSyncConditionAvailable() {
        // This uses the component's app context, so no Context has to be passed.
        NetworkInfo network = activeNetwork(OrgDagger.instance.getOrgCmp().appContext());
        return network != null && network.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo network = activeNetwork(context);
        return network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager or no active network gives null, which counts as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    private static SharedPreferences preferences(Context context) {
        // One file holds the times of all users and orgs, told apart by key.
        return context.getSharedPreferences(context.getPackageName() + "-filesync", Context.MODE_PRIVATE);
    }
}
