// Stand-in for the Gensee SDK: the details of a recording.
package com.gensee.entity;

public class VodObject {

    private final int mDuration;
    private final long mStartTime;

    public VodObject(int duration, long startTime) {
        mDuration = duration;
        mStartTime = startTime;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mStartTime + mDuration;
    }

    public long getStorage() {
        return 0;
    }
}
