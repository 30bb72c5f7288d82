/*
 * Works out, from the shared OrgCmp graph, which user and org a file sync is for, and builds the
 * database settings for that pair.
 */
package com.nd.social3.org.internal.orgsync.filesync;

import android.content.Context;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

final class FileSyncUtil {

    private FileSyncUtil() {
    }

    /** The signed-in user and org; null when either is unknown. */
    static FileSyncParam initParam(Context context) {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        long uid = orgCmp.getCurrentUid();
        // With no user the org node is not looked up at all; either id being 0 means there is
        // nothing to sync.
        long nodeId = uid == 0 ? 0 : orgCmp.getCurrentNodeId();
        if (uid == 0 || nodeId == 0) {
            return null;
        }
        return new FileSyncParam(uid, nodeId, new OrgDatabaseConfig(context, uid, nodeId));
    }
}
