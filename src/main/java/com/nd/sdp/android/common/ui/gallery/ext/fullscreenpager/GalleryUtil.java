/*
 * Adjusts a view's padding and margins so it clears the status and navigation bars when the
 * gallery is shown full screen. The entry point waits until the decor view has a height, then
 * measures the decor view, display metrics and real screen size to decide which insets to apply.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.DecorUtils;
import com.nd.sdp.imapp.fix.Hack;

class GalleryUtil {

    GalleryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 全屏时设定screenPadding和margin
     *
     * @param activity   activity
     * @param targetView targetView
     */
    static void doScreenPaddingMargin(final Activity activity, final View targetView) {
        // Posting defers the measurement to a later turn of the UI thread's message queue, when
        // the decor view may have been laid out.
        if (activity.getWindow().getDecorView().getHeight() == 0) {
            // 第一次进入全屏模式，需要等DecorView将RootView撑开，才能使用它的大小
            targetView.post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    screenPaddingMargin(activity, targetView);
                }
            });
        } else {
            // DecorView高度不为0，说明已经将RootView撑开了，可以直接使用它
            screenPaddingMargin(activity, targetView);
        }
    }

    private static void screenPaddingMargin(Activity activity, View targetView) {
        // On API 28 and later, the bottom padding is computed and added to the existing padding.
        // Real height 2340, reported height 2200 and status bar 80 give 60 extra pixels. Each call
        // adds the amount again.
        if (Build.VERSION.SDK_INT >= 28) {
            DecorUtils.marginForStatusBar(targetView);
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            int realScreenHeight = DecorUtils.getRealScreenSize(activity).y;
            int bottomPadding = realScreenHeight - metrics.heightPixels - DecorUtils.getStatusBarHeight(activity);
            targetView.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(), targetView.getPaddingRight(), targetView.getPaddingBottom() + bottomPadding);
        } else {
            int decorViewHeight = activity.getWindow().getDecorView().getHeight();
            int realScreenHeight = DecorUtils.getRealScreenSize(activity).y;

            // Below API 28, the decor height is compared with the real screen height. With a real
            // height of 1920 and a status bar of 72, a decor height of 1848 takes the second
            // branch, and a height that matches no case changes nothing.
            if (decorViewHeight == realScreenHeight) {
                // 虚拟键盘已隐藏
                DecorUtils.paddingForNavBar(targetView);
                DecorUtils.marginForStatusBar(targetView);
            } else if (decorViewHeight == realScreenHeight - DecorUtils.getStatusBarHeight(targetView.getContext())) {
                // 虚拟键盘未隐藏，虚拟键盘占据了状态栏
                DecorUtils.paddingForNavBar(targetView);
            } else if (decorViewHeight == realScreenHeight - DecorUtils.getNavigationBarSize(targetView.getContext()).y) {
                // 虚拟键盘未隐藏，虚拟键盘完全占据导航栏
                DecorUtils.marginForStatusBar(targetView);
            }
        }
    }
}
