package com.nd.social3.org.internal.cache;

import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.internal.di.OrgDagger;

/**
 * The org node of the signed-in user, kept once found; another user's node is not handed out.
 */
public class OrgCache {

    private static final OrgCache sInstance = new OrgCache();

    private long mUid;
    private NodeInfo mOrgNode;

    public static OrgCache instance() {
        return sInstance;
    }

    public synchronized NodeInfo getOrgNode() {
        // The node is dropped after a user change by comparing uids on each read, without clearing
        // it.
        return mUid == OrgDagger.instance.getOrgCmp().getCurrentUid() ? mOrgNode : null;
    }

    public synchronized void setOrgNode(NodeInfo node) {
        // The current uid is read when the node is stored, not when it was fetched.
        mUid = OrgDagger.instance.getOrgCmp().getCurrentUid();
        mOrgNode = node;
    }
}
