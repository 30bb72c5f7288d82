package com.nd.smartcan.appfactory.script.hotfix.bean;

/**
 * A light component on the device (a React sub app): its id, type (1: React), where its files are
 * and when this version of it was made.
 */
public class LightComponent {

    /** Where a light component's files are: the app's assets or its data. */
    public enum Location {
        ASSET, DATA
    }

    private final String mId;
    private final int mType;
    private final Location mLocation;
    private final long mCreateTime;

    /**
     * All fields are final, so a LightComponent never changes. A newer version is a new object
     * with another createTime.
     */
    public LightComponent(String id, int type, Location location, long createTime) {
        mId = id;
        mType = type;
        mLocation = location;
        mCreateTime = createTime;
    }

    public String getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public Location getLocation() {
        return mLocation;
    }

    public long getCreateTime() {
        return mCreateTime;
    }
}
