package com.nd.android.weiboui.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A date pattern that formats times; null time zone or locale: the device's. */
public class FastDateFormat {
    private final String mPattern;
    private final TimeZone mTimeZone;
    private final Locale mLocale;

    private FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        mPattern = pattern;
        // Defaults are taken at construction, so later changes to the device's zone or locale are
        // not followed.
        mTimeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        mLocale = locale == null ? Locale.getDefault() : locale;
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return new FastDateFormat(pattern, timeZone, locale);
    }

    public String format(long time) {
        // A new format on each call, so calls from several threads share no format state.
        SimpleDateFormat format = new SimpleDateFormat(mPattern, mLocale);
        format.setTimeZone(mTimeZone);
        return format.format(new Date(time));
    }
}
