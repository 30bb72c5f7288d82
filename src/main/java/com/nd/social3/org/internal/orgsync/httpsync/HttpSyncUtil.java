/*
 * Works out which user and node a sync runs for, and stores a synced flag for each such pair in a
 * private SharedPreferences file named after the package plus "-httpsync". The node id comes from
 * the component and, failing that, from the cached or the selected organisation node.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.cache.OrgCache;
import com.nd.social3.org.internal.di.OrgDagger;

public class HttpSyncUtil {

    private static final String SP_NODE_ROOT_UPDATE = "sp_node_root_update";

    /**
     * 数据同步状态的 key , 参数 uid nodeId
     */
    private static final String SP_DATA_SYNC_TIME = "sp_data_sync_time_uid%d_node%d";

    /**
     * 初始化同步的参数, uid 或 nodeId 为 0 时返回 null
     */
    static HttpSyncParam initParam(Context context) {
        // Either id being 0 yields null, which callers treat as "not ready to sync".
        long nodeId = getNodeId();
        long uid = getCurrentUid();
        if (nodeId == 0 || uid == 0) {
            return null;
        }
        return new HttpSyncParam(context, uid, nodeId);
    }

    static long getNodeId() {
        // Lookup order is the component, then OrgCache, then the org manager. Errors from the
        // manager are swallowed, so the result stays 0.
        long nodeId = OrgDagger.instance.getOrgCmp().getCurrentNodeId();
        if (nodeId == 0) {
            NodeInfo node = OrgCache.instance().getOrgNode();
            if (node == null) {
                try {
                    node = Org.getIOrgManager().getSelectedOrgTypeNode();
                } catch (DaoException | OrgException e) {
                    //do nothing
                }
            }
            if (node != null) {
                // Writing the found node back to the cache lets later calls skip the manager
                // lookup.
                OrgCache.instance().setOrgNode(node);
                nodeId = node.getNodeId();
            }
        }
        return nodeId;
    }

    static long getCurrentUid() {
        return OrgDagger.instance.getOrgCmp().getCurrentUid();
    }

    /**
     * 获取该用户身份的组织架构同步状态
     */
    public static boolean isSynced(Context context, long uid, long nodeId) {
        String packageName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences(packageName + "-httpsync", Context.MODE_PRIVATE);
        // For uid 7 and node 42 the key is "sp_data_sync_time_uid7_node42". A missing key reads as
        // false, meaning never synced.
        String key = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        return sp.getBoolean(key, false);
    }

    /**
     * 记录该用户身份的组织架构同步状态
     */
    public static void setSynced(Context context, long uid, long nodeId, boolean synced) {
        String packageName = context.getPackageName();
        SharedPreferences sp = context.getSharedPreferences(packageName + "-httpsync", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        String key = String.format(SP_DATA_SYNC_TIME, uid, nodeId);
        ed.putBoolean(key, synced);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an isSynced() call made right after sees the new value.
        ed.apply();
    }

}
