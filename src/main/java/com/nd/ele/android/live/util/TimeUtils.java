/*
 * Formats a millisecond span as clock text.
 */
package com.nd.ele.android.live.util;

import java.util.Locale;

/**
 * Time spans as text.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** "HH:mm:ss", e.g. 3725000 gives "01:02:05". */
    public static String millisToString(long millis) {
        // Negative spans become 0 and hours don't wrap, so 90000000 gives "25:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
