package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Turns the servers' ISO 8601 times (such as 2024-05-01T10:00:00.000+0800) into what a screen shows.
 */
public class TimeUtils {

    /**
     * Needs milliseconds and an offset written like +0800. Text in any other form fails to parse
     * and is shown unchanged.
     */
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DATE = "yyyy-MM-dd HH:mm";

    /** The time as "yyyy-MM-dd HH:mm" in this device's zone; empty for none, as given when unreadable. */
    public static String isoToDateString(String iso) {
        if (TextUtils.isEmpty(iso)) {
            return "";
        }
        try {
            // New formatters on each call, since SimpleDateFormat is not thread-safe. Locale.US
            // makes parsing independent of the device's language.
            return new SimpleDateFormat(DATE, Locale.getDefault())
                    .format(new SimpleDateFormat(ISO, Locale.US).parse(iso));
        } catch (ParseException e) {
            return iso;
        }
    }
}
