/*
 * Names and places the SQLite file of one user's org. The file name is built from the user id and
 * the node id. The folder is the parent of what Context.getDatabasePath gives for that name, so
 * the full path is the file Android would open by that name.
 */
package com.nd.social3.org.internal.database;

import android.content.Context;

/**
 * Where the org database of one user and org node lives: the app's databases folder.
 */
public class OrgDatabaseConfig {

    private static final String DATABASE_NAME = "org_%d_%d.db"; // uid + nodeId
    private static final int DATABASE_VERSION = 1;

    private final Context mContext;
    private final long mUid;
    private final long mNodeId;

    public OrgDatabaseConfig(Context context, long uid, long nodeId) {
        mContext = context;
        mUid = uid;
        mNodeId = nodeId;
    }

    public long getUid() {
        return mUid;
    }

    public long getNodeId() {
        return mNodeId;
    }

    /**
     * For uid 12 and node 34 the name is org_12_34.db, so each pair of user and org gets its own
     * file.
     */
    public String getDatabaseName() {
        return String.format(DATABASE_NAME, mUid, mNodeId);
    }

    public int getDatabaseVersion() {
        return DATABASE_VERSION;
    }

    public String getDatabaseFolder() {
        return mContext.getDatabasePath(getDatabaseName()).getParent();
    }

    public String getDatabasePath() {
        return getDatabaseFolder() + "/" + getDatabaseName();
    }
}
