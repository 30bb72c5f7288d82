/*
 * Turns a millisecond timestamp into a relative, localized label for minutes, hours, days or years
 * ago, reading every word from string resources through the given context.
 */
package com.nd.android.voteui.utils;

import android.content.Context;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    /**
     * Instantiates a new date utils.
     */
    public DateUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 日期友好显示处理
     *
     * @param  date 时间（mills）
     * @return String 时间
     */

    public static String formatFriendly(Context context, long date) {
        // A negative timestamp gives an empty string; a time after now gives the vote_from_future
        // text.
        if (date < 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        StringBuilder sb = new StringBuilder();
        if(c.after(now)){
            sb.append(context.getResources().getString(R.string.vote_from_future));
        }else{
            long chaMs = now.getTimeInMillis() - c.getTimeInMillis();
            // Counts whole elapsed 24-hour blocks, not calendar days, so a time 23 hours ago on
            // the previous date still falls on day 0.
            long chaDays = chaMs / 1000 / 60 / 60 / 24;
            // Within day 0, under 60 seconds gives the minutes-inner text formatted with 1, under
            // 3600 seconds gives whole minutes, and anything longer gives whole hours. For
            // example, 5400 seconds gives 5400 / 3600 = 1 hour.
            if (chaDays == 0) {
                long cha = chaMs / 1000;
                cha = Math.max(0, cha);
                int mm = 1 * 60;
                int hh = mm * 60;
                int dd = hh * 24;
                if (cha < mm) {
                    sb.append(String.format(Locale.US, context.getResources().getString(R.string.vote_minutes_inner),1));
                    return sb.toString();
                }
                if (cha < hh) {
                    sb.append((cha / mm)).append(context.getResources().getString(R.string.vote_minutes_before));
                    return sb.toString();
                }
                if (cha < dd) {
                    sb.append((cha / hh)).append(context.getResources().getString(R.string.vote_hours_before));
                    return sb.toString();
                }
            } else if (chaDays < 365) {
                sb.append(chaDays).append(context.getResources().getString(R.string.vote_days_before));
            } else {
                // Years are floor(days / 365), so 800 days shows as 2.
                sb.append((int) Math.floor(chaDays / 365.0)).append(context.getResources().getString(R.string.vote_years_befor));
            }
        }
        return sb.toString();
    }

}
