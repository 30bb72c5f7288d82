/*
 * Hands out the three guide strings in random order, never the same one twice in a row, using
 * mLastIndex as its only state.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import android.content.Context;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class UserGuideLooper {

    public static final int[] USER_GUIDE = new int[]{R.string.plt_vd_user_guide_light, R.string.plt_vd_user_guide_volume, R.string.plt_vd_user_guide_play};
    /**
     * Starting at -1, which is never a valid index, lets the first call accept any pick.
     */
    int mLastIndex = -1;

    public UserGuideLooper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Picks a random guide text that differs from the previously returned one.
    public String loopNext(Context context) {
        // Math.random() is in [0, 1), so this gives 0 to 2; for example, 0.7 × 3 = 2.1 truncates
        // to 2.
        int index = (int) (Math.random() * USER_GUIDE.length);
        if (index != mLastIndex) {
            mLastIndex = index;
            return context.getResources().getString(USER_GUIDE[index]);
        } else {
            // Redraws by recursion until the index differs from the last one.
            return loopNext(context);
        }
    }
}
