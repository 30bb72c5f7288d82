// Stand-in for the Gensee SDK: replay speeds.
package com.gensee.media;

public enum PlaySpeed {
    SPEED_NORMAL(1f), SPEED_125(1.25f), SPEED_150(1.5f), SPEED_200(2f);

    private final float mRate;

    PlaySpeed(float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }
}
