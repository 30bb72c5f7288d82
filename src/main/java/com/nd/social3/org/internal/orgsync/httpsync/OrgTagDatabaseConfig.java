/*
 * Gives org tag data its own database file for each user and node, placed in the configured folder
 * or, if none is set, in the app's default database directory.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;

import com.nd.social3.org.internal.database.OrgDatabaseConfig;

import java.io.File;

/**
 * OrgTag数据库连接配置
 */

public class OrgTagDatabaseConfig extends OrgDatabaseConfig {

    private static final String TAG_DATABASE_NAME = "org_tag_%d_%d.db"; // uid + nodeId

    private Context mContext;

    public OrgTagDatabaseConfig(Context context, long uid, long nodeId) {
        super(context, uid, nodeId);
        this.mContext = context;
    }

    @Override
    public String getDatabaseName() {
        // For uid 7 and node 42 this gives "org_tag_7_42.db".
        return String.format(TAG_DATABASE_NAME, getUid(), getNodeId());
    }

    @Override
    public String getDatabasePath() {
        String path = getDatabaseFolder();
        if (path == null || "".equals(path)) {
            // The template name is passed only to learn the default database directory; the
            // returned File is used just for its parent path.
            File file = mContext.getDatabasePath(TAG_DATABASE_NAME);
            path = file.getParentFile().getAbsolutePath();
        }
        return path + "/" + getDatabaseName();
    }

}
