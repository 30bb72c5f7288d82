package com.nd.android.weiboui.bean;

/**
 * A reward choice of a secret post as its row reads it: how many (flowers or points) unlock the
 * hidden part.
 */
public class SecretUnlockInfo {
    /**
     * Stays 0 until setUnlockNum gives the reward's count.
     */
    private int mUnlockNum;

    public void setUnlockNum(int unlockNum) {
        mUnlockNum = unlockNum;
    }
}
