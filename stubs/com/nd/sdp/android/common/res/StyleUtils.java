// Stand-in for the maker's common resource library: theme and context helpers.
package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

public final class StyleUtils {

    private StyleUtils() {
    }

    /** The activity that the context is, or wraps (through theme wrappers); null when none. */
    public static Activity contextThemeWrapperToActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** An inflater whose views take this theme. */
    public static LayoutInflater getThemeInflater(Context context, int themeRes) {
        return LayoutInflater.from(new ContextThemeWrapper(context, themeRes));
    }
}
