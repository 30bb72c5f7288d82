// Stand-in for the maker's base utilities (com.mars.smartbaseutils): reads a time text in a pattern.
package com.mars.smartbaseutils.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {

    /** The time, in milliseconds since the epoch, that the text gives in the SimpleDateFormat pattern. */
    public static long getMillis(String time, String pattern) throws ParseException {
        if (time == null) {
            throw new ParseException("no time", 0);
        }
        return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
    }
}
