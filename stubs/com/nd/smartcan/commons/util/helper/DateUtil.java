// Stand-in for the smartcan commons date helpers: formats dates, and reads a server time
// (ISO 8601, e.g. "2018-04-19T09:44:00.000+0800") or text in a given pattern.
package com.nd.smartcan.commons.util.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String NOW_DATE = "yyyy-MM-dd";

    private static final String[] SERVER_TIMES = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"};

    public static String getDateString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /** The date that the text gives as a server time or in the pattern, or null. */
    public static Date stringToDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        for (String format : new String[] {SERVER_TIMES[0], SERVER_TIMES[1], pattern}) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException e) {
                // the next format is tried
            }
        }
        return null;
    }

    /** The text's date written in the pattern, or "" when the text is no date. */
    public static String getStringToDateStr(String text, String pattern) {
        Date date = stringToDate(text, pattern);
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }
}
