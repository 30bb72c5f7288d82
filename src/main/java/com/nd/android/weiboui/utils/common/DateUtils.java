package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.app.factory.leadership.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Periods of time for the hot and best-sign lists (type 0 day, 1 week from Monday, 2 month,
 * 3 quarter, 5 year), over Android's DateUtils.
 */
public class DateUtils extends android.text.format.DateUtils {

    /** The time in the pattern ("yyyy-MM-dd HH:mm" when none is given). */
    public static String timeStamp2Date(long time, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static Calendar calendar(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c;
    }

    private static Calendar startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    public static int getYear(long time) {
        return calendar(time).get(Calendar.YEAR);
    }

    /** 1 to 12. */
    public static int getMonth(long time) {
        return calendar(time).get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonth() {
        return getMonth(System.currentTimeMillis());
    }

    /** 1 to 4. */
    public static int getQuarter(long time) {
        return calendar(time).get(Calendar.MONTH) / 3 + 1;
    }

    /** Monday 0:00 of the date's week. */
    public static Date getWeekFirstDay(Date date) {
        Calendar c = startOfDay(calendar(date.getTime()));
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return c.getTime();
    }

    /** The last moment of the date's week (Sunday). */
    public static Date getWeekLastDay(Date date) {
        return new Date(getWeekFirstDay(date).getTime() + 7 * DAY_IN_MILLIS - 1);
    }

    public static long getMonthFirstDay(long time) {
        Calendar c = startOfDay(calendar(time));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    public static long getMonthLastDay(long time) {
        Calendar c = calendar(getMonthFirstDay(time));
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    public static long getQuarterFirstDay(long time) {
        Calendar c = calendar(getMonthFirstDay(time));
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTimeInMillis();
    }

    public static long getQuarterLastDay(long time) {
        Calendar c = calendar(getQuarterFirstDay(time));
        c.add(Calendar.MONTH, 3);
        return c.getTimeInMillis() - 1;
    }

    public static long getYearFirstDay(long time) {
        Calendar c = calendar(getMonthFirstDay(time));
        c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTimeInMillis();
    }

    public static long getYearLastDay(long time) {
        Calendar c = calendar(getYearFirstDay(time));
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis() - 1;
    }

    /** The start of the period before the current one, of the type. */
    public static long getLastTimeStrampByType(Context context, int type) {
        long now = System.currentTimeMillis();
        switch (type) {
            case 1:
                return getWeekFirstDay(new Date(now)).getTime() - 7 * DAY_IN_MILLIS;
            case 2:
                return getMonthFirstDay(getMonthFirstDay(now) - 1);
            case 3:
                return getQuarterFirstDay(getQuarterFirstDay(now) - 1);
            case 5:
                return getYearFirstDay(getYearFirstDay(now) - 1);
            default:
                return startOfDay(calendar(now)).getTimeInMillis() - DAY_IN_MILLIS;
        }
    }

    /** The period of the type that the time falls in, as the hot lists name it. */
    public static String getTextFromTimeStramp(Context context, long time, int type) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        switch (type) {
            case 1:
                Date date = new Date(time);
                return context.getString(R.string.weibo_hot_week_describe,
                        day.format(getWeekFirstDay(date)), day.format(getWeekLastDay(date)));
            case 2:
                return context.getString(R.string.weibo_hot_month_describe,
                        new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date(time)));
            case 3:
                return context.getString(R.string.weibo_hot_quarter_describe, getYear(time), getQuarter(time));
            case 5:
                return context.getString(R.string.weibo_hot_year_describe, getYear(time));
            default:
                return context.getString(R.string.weibo_hot_day_describe, day.format(new Date(time)));
        }
    }
}
