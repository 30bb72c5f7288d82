/*
 * Groups video frame cache readings into windows of six and grades each full window. add counts
 * readings above 15 and below 60 as busy, and readings of 60 or more as trouble; clear resets both
 * counts along with the list. Once six readings are held, the next addVideoFrameCache call grades
 * the window, clears it and then stores the new reading; otherwise the call returns 0.
 */
package com.nd.sdp.livepush.core.mlivepush.entity;

import android.support.annotation.Keep;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

@Keep
public class VideoFrameCache extends ArrayList<Integer> {

    public static final int BUSY_VALUE = 15; // 拥塞
    public static final int TROUBLE_VALUE = 60; //故障
    private float MAX_SIZE = 6;

    private float busyCount = 0;
    private float troubleCount = 0;

    public VideoFrameCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int addVideoFrameCache(int cache) {
        int result = 0;
        if (size() >= MAX_SIZE) {
            result = calculate();
            clear();
        }
        add(cache);
        return result;
    }

    @Override
    public boolean add(Integer integer) {
        boolean res = super.add(integer);
        if (integer > BUSY_VALUE && integer < TROUBLE_VALUE) {
            busyCount ++;
        } else if (integer >= TROUBLE_VALUE) {
            troubleCount ++;
        }
        return res;
    }

    @Override
    public void clear() {
        super.clear();
        busyCount = 0;
        troubleCount = 0;
    }

    private int calculate() {
        int level;
        // Trouble weighs twice as much as busy. For example, 2 busy plus 2 trouble gives 6, which
        // is not below 3 and not above 6, so the level is 1. A score of 7 or more gives 2.
        float value = busyCount * 1f + troubleCount * 2;
        // 0 正常不调整
        // 1 调整
        // 2 调整
        if (value < MAX_SIZE / 2) {
            level = 0;
        } else if (value <= MAX_SIZE) {
            level = 1;
        } else {
            level = 2;
        }
        return level;
    }
}
