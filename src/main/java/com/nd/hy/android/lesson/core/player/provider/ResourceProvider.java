package com.nd.hy.android.lesson.core.player.provider;

import com.nd.hy.android.lesson.core.model.resource.PlatformResource;

/**
 * The resource a player shows, and where the user last was in it (a page; -1 when never opened).
 */
public class ResourceProvider {

    private final PlatformResource mPlatformResource;
    /**
     * A page position. -1 marks a resource never opened.
     */
    private final long mLocation;

    public ResourceProvider(PlatformResource platformResource, long location) {
        mPlatformResource = platformResource;
        mLocation = location;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public long getLocation() {
        return mLocation;
    }
}
