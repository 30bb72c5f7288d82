package com.nd.sdp.android.common.ui.gallery.pagerloader.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The sizes of the system bars, and the room a full-screen view leaves for them.
 */
public final class DecorUtils {

    private DecorUtils() {
    }

    /** The screen's whole size, system bars included. */
    public static Point getRealScreenSize(Activity activity) {
        Point size = new Point();
        // getRealSize needs API 17 or later.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimension.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** The navigation bar's size: the screen's whole size less the size left to the app. */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point app = new Point();
        Point real = new Point();
        display.getSize(app);
        display.getRealSize(real);
        // Example: real 1080x2340 and app 1080x2214 give 0x126. A bar at the side shows in x
        // instead, and no bar gives 0x0.
        return new Point(real.x - app.x, real.y - app.y);
    }

    /** Moves the view down below the status bar. */
    public static void marginForStatusBar(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views without margin params are left as they are. Each call adds the height again.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += getStatusBarHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    /** Keeps the view's content above the navigation bar. */
    public static void paddingForNavBar(View view) {
        // Each call adds the bar's height again, so call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                view.getPaddingBottom() + getNavigationBarSize(view.getContext()).y);
    }
}
