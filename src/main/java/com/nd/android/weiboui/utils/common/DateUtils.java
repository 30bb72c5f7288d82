package com.nd.android.weiboui.utils.common;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.app.factory.leadership.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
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
        // A new format on each call, because a SimpleDateFormat keeps state while it formats. Uses
        // the device's time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static Calendar calendar(long time) {
        // In the device's time zone and locale.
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
        // Months are 0 to 11 here: May (4) gives 4 / 3 + 1 = 2.
        return calendar(time).get(Calendar.MONTH) / 3 + 1;
    }

    /** Monday 0:00 of the date's week. */
    public static Date getWeekFirstDay(Date date) {
        Calendar c = startOfDay(calendar(date.getTime()));
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so this counts days since Monday: Monday 2
        // gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        int fromMonday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return c.getTime();
    }

    /** The last moment of the date's week (Sunday). */
    public static Date getWeekLastDay(Date date) {
        // Sunday 23:59:59.999, seven days of DAY_IN_MILLIS after Monday 0:00.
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
        // The first of the next month less 1 ms: for February, 1 March 0:00 - 1 ms.
        return c.getTimeInMillis() - 1;
    }

    public static long getQuarterFirstDay(long time) {
        Calendar c = calendar(getMonthFirstDay(time));
        // Rounds the month down to the quarter's first: May (4) gives 3, April.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTimeInMillis();
    }

    public static long getQuarterLastDay(long time) {
        Calendar c = calendar(getQuarterFirstDay(time));
        c.add(Calendar.MONTH, 3);
        return c.getTimeInMillis() - 1;
    }

    public static long getYearFirstDay(long time) {
        // Begins from the month's first day, so the day is already 1 when the month is set to
        // January.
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
                // This week's Monday less seven days: on any day of a week, the Monday before it.
                return getWeekFirstDay(new Date(now)).getTime() - 7 * DAY_IN_MILLIS;
            case 2:
                // 1 ms before this month begins falls in the previous month: on 15 March this
                // gives 1 February. The quarter and year cases work the same way.
                return getMonthFirstDay(getMonthFirstDay(now) - 1);
            case 3:
                return getQuarterFirstDay(getQuarterFirstDay(now) - 1);
            case 5:
                return getYearFirstDay(getYearFirstDay(now) - 1);
            default:
                // Type 0 and any unknown type: yesterday at 0:00.
                return startOfDay(calendar(now)).getTimeInMillis() - DAY_IN_MILLIS;
        }
    }

    /** The period of the type that the time falls in, as the hot lists name it. */
    public static String getTextFromTimeStramp(Context context, long time, int type) {
        // Type 4 and any unknown type are named as a day.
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

    /** 1 to 31. */
    public static int getDay(long time) {
        return calendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /** The month (1 to 12) that the time's week counts in: its Monday's. */
    public static int getWeekMonth(long time) {
        // A week running from 29 April to 5 May counts in April.
        return getMonth(getWeekFirstDay(new Date(time)).getTime());
    }

    /** The number of the time's week in that month, from 1 for the week of the month's first Monday. */
    public static int getWeekNum2(long time) {
        // The Monday's day of the month: the 8th gives (8 - 1) / 7 + 1 = 2, and any day from the
        // 1st to the 7th gives 1.
        return (getDay(getWeekFirstDay(new Date(time)).getTime()) - 1) / 7 + 1;
    }

    /** 0:00 of the day (month 1 to 12). */
    public static long getDayTimeStramp(int year, int month, int day) {
        // The time fields are zeroed first, because set(year, month, day) leaves them as they
        // were. The calendar is lenient, so month 13 rolls over into January of the next year.
        Calendar c = startOfDay(Calendar.getInstance());
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    public static long getMonthTimeStramp(int year, int month) {
        return getDayTimeStramp(year, month, 1);
    }

    /** The start of the quarter (1 to 4). */
    public static long getQuarterTimeStramp(int year, int quarter) {
        // Quarter 2 gives month 4.
        return getDayTimeStramp(year, quarter * 3 - 2, 1);
    }

    public static long getYearTimeStramp(int year) {
        return getDayTimeStramp(year, 1, 1);
    }

    /** The name of the period before the current one, of the type. */
    public static String getLastTimeTextByType(Context context, int type) {
        return getTextFromTimeStramp(context, getLastTimeStrampByType(context, type), type);
    }

    /** The weeks of the year (those whose Monday falls in it) that have begun. */
    public static List<HistoryTimeInfo> getWeekArray(Context context, int year) {
        // The end is the last millisecond of the year.
        return getWeekArray(context, getYearTimeStramp(year), getYearTimeStramp(year + 1) - 1);
    }

    /** The weeks from the earliest's to the current one (isStart), or those of its year up to it. */
    public static List<HistoryTimeInfo> getWeekArray(Context context, long earlistWeekTime, boolean isStart) {
        // With isStart false, the weeks run from January of that time's year up to the time.
        return isStart ? getWeekArray(context, getWeekFirstDay(new Date(earlistWeekTime)).getTime(), System.currentTimeMillis())
                : getWeekArray(context, getYearFirstDay(earlistWeekTime), earlistWeekTime);
    }

    /** The weeks whose Monday falls between the two times and has begun, each named "month, week n". */
    public static List<HistoryTimeInfo> getWeekArray(Context context, long startWeekTime, long endWeekTime) {
        List<HistoryTimeInfo> weeks = new ArrayList<HistoryTimeInfo>();
        long monday = getWeekFirstDay(new Date(startWeekTime)).getTime();
        Calendar c = calendar(monday);
        // A start in mid-week skips that week, whose Monday lies before the start.
        if (monday < startWeekTime) {
            c.add(Calendar.DAY_OF_MONTH, 7);
        }
        // Weeks that have not begun are left out. A start after the end gives an empty list.
        long end = Math.min(endWeekTime, System.currentTimeMillis());
        for (; c.getTimeInMillis() <= end; c.add(Calendar.DAY_OF_MONTH, 7)) {
            long time = c.getTimeInMillis();
            weeks.add(new HistoryTimeInfo(context.getString(R.string.weibo_format_month_week,
                    getWeekMonth(time), getWeekNum2(time)), time));
        }
        return weeks;
    }
}
