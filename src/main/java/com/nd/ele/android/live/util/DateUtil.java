/*
 * Turns server timestamp strings in the form yyyy-MM-dd'T'HH:mm:ss.SSS with a numeric zone offset
 * such as +0800 into Date objects, epoch milliseconds or display text. It also compares epoch
 * milliseconds with the current year and day. Each method builds its own SimpleDateFormat, and
 * empty or unparseable input gives null, 0 or "" instead of an exception.
 */
package com.nd.ele.android.live.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static final String sdfYMDHM = "yyyy-MM-dd HH:mm";
    public static final String sdfMDHM = "MM-dd HH:mm";
    public static final String sdfHM = "HH:mm";

    /**
     * Returns null for empty text or text that does not match the pattern; the ParseException is
     * only printed.
     */
    public static Date format(String serverTime){
        Date date = null;
        if (!TextUtils.isEmpty(serverTime)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                date = sdf.parse(serverTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * Returns 0 for empty or unparseable input, so callers cannot tell a failure apart from the
     * epoch itself.
     */
    public static long formatLong(String serverTime){
        long time = 0;
        if (!TextUtils.isEmpty(serverTime)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date date = sdf.parse(serverTime);
                time = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Parses the string with format and formats it in the given pattern, which defaults to sdfHM
     * when empty. Any failure returns "".
     */
    public static String parseDate(String serverTime, String sdf){
        String par = "";
        if (TextUtils.isEmpty(serverTime)){
            return par;
        }
        if (TextUtils.isEmpty(sdf)){
            sdf = sdfHM;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        Date date = DateUtil.format(serverTime);
        if (date == null){
            return par;
        }
        par = simpleDateFormat.format(date);
        return par;
    }

    /**
     * Values of zero or less give "", so an unset time shows as blank.
     */
    public static String parseDate(long serverTime, String sdf){
        String par = "";
        if (serverTime <= 0){
            return par;
        }
        if (TextUtils.isEmpty(sdf)){
            sdf = sdfHM;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sdf);
        par = simpleDateFormat.format(new Date(serverTime));
        return par;
    }

    /**
     * True when the given time falls on the same calendar year and day of year as now, in the
     * default time zone and locale calendar.
     */
    public static boolean isToday(long when) {
        Calendar thenCal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        thenCal.setTime(date);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(when));

        // Checking day of year alone would match the same day in another year, so the year is
        // compared first.
        if (todayCal.get(Calendar.YEAR) == thenCal.get(Calendar.YEAR)) {
            final int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - thenCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only the calendar year of the given time with the current year, in the default time
     * zone.
     */
    public static boolean isThisYear(long when) {
        Calendar thenCal = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        thenCal.setTime(date);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date(when));

        boolean intervalYear = false;
        if (todayCal.get(Calendar.YEAR) == thenCal.get(Calendar.YEAR)) {
            intervalYear = true;
        }
        return intervalYear;
    }
}
