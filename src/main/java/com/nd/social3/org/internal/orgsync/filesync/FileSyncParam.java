package com.nd.social3.org.internal.orgsync.filesync;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;

/**
 * The user and org that a file sync works for, and their database.
 */
class FileSyncParam {

    /**
     * When made by FileSyncUtil.initParam, uid and nodeId are never 0, and databaseConfig is built
     * from the same pair.
     */
    final long uid;
    final long nodeId;
    final OrgDatabaseConfig databaseConfig;

    FileSyncParam(long uid, long nodeId, OrgDatabaseConfig databaseConfig) {
        this.uid = uid;
        this.nodeId = nodeId;
        this.databaseConfig = databaseConfig;
    }
}
