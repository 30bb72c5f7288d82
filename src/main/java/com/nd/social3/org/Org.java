package com.nd.social3.org;

import com.nd.social3.org.internal.OrgManagerImpl;

/**
 * The entry to the org API.
 */
public final class Org {

    /**
     * One manager for the process. It reaches the object graph only when a method is called.
     */
    private static final IOrgTagManager sManager = new OrgManagerImpl();

    private Org() {
    }

    public static IOrgTagManager getIOrgManager() {
        return sManager;
    }
}
