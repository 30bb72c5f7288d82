package com.nd.social3.org.internal.orgsync.httpsync;

/**
 * What the node and user tasks of an HTTP sync report.
 */
public interface HttpSyncCallback {

    void onSuccess();

    void onError();

    /** The node's children are synced and their tasks queued. */
    void endNode(long nodeId);

    /** The node's users are synced. */
    void endUser(long nodeId);
}
