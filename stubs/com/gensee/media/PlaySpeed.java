// Stand-in for the Gensee SDK: replay speeds.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1f);

    private final float mRate;

    PlaySpeed(float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }
}
