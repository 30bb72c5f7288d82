package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;

/**
 * The user and org that an HTTP sync works for, and their (tag search) database.
 */
class HttpSyncParam {

    final long uid;
    final long nodeId;
    final OrgDatabaseConfig databaseConfig;

    HttpSyncParam(Context context, long uid, long nodeId) {
        this.uid = uid;
        this.nodeId = nodeId;
        // The config is an OrgTagDatabaseConfig, made from the same uid and node id.
        this.databaseConfig = new OrgTagDatabaseConfig(context, uid, nodeId);
    }
}
