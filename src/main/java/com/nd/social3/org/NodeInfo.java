package com.nd.social3.org;

/**
 * A node of the org tree (an org, a department...).
 */
public interface NodeInfo {

    /**
     * The server's "node_id".
     */
    long getNodeId();

    String getNodeName();
}
