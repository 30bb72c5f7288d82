/*
 * Maps a hot-sign tab index (0 week, 1 month, 2 quarter, 3 year) to what that tab needs: config
 * keys for the minimum and maximum sign counts, the start and end of the period containing a date,
 * localized titles and the stored last-visit time. Each lookup is a switch on that same index, and
 * an index outside 0 to 3 yields an empty string or 0 rather than an error. getNextStartTime and
 * getNextEndTime reuse getStartTime and getEndTime to step to the following period.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BestSignUtils {

	public BestSignUtils() {
	}
	/**
	 * 功能描述：获取最小热签数量的配置标识。
	 * @param curPage
	 * @return 
	 */
	public static String  getBestSignMinConfigType(int curPage) {
		// An index outside 0 to 3 falls to the default branch and returns the empty string, never
		// null.
		String minCountConfigSign = "";
		switch (curPage) {
		case 0:
			minCountConfigSign="week_min_count";
			break;
		case 1:
			minCountConfigSign="month_min_count";
			break;
		case 2:
			minCountConfigSign="quarter_min_count";
			break;
		case 3:
			minCountConfigSign="year_min_count";
			break;
		default:
			break;
		}
		return minCountConfigSign;
	}
	
	/**
	 * 功能描述：获取最大热签数量的配置标识。
	 * @param curPage
	 * @return 
	 */
	public static String  getBestSignMaxConfigType(int curPage) {
		// Uses the same index order as getBestSignMinConfigType, so the two must be extended
		// together.
		String maxCountConfigSign = "";
		switch (curPage) {
		case 0:
			maxCountConfigSign = "week_max_count";
			break;
		case 1:
			maxCountConfigSign = "month_max_count";
			break;
		case 2:
			maxCountConfigSign = "quarter_max_count";
			break;
		case 3:
			maxCountConfigSign = "year_max_count";
			break;
		default:break;
		}
		return maxCountConfigSign;
	}
	
	/**
	 * 功能描述：获取根据不同tab标签获取一个时间段的开始时间。
	 * @param index
	 * @param cur
	 * @return
	 */
	public static long getStartTime(int index, Date cur) {
		// The week case takes a Date and converts the result with getTime, while the other periods
		// take and return epoch milliseconds; with no default branch an unknown index returns 0.
		long startTime = 0;
		switch (index) {
		case 0:
			startTime = DateUtils.getWeekFirstDay(cur).getTime();
			break;
		case 1:
			startTime = DateUtils.getMonthFirstDay(cur.getTime());
			break;
		case 2:
			startTime = DateUtils.getQuarterFirstDay(cur.getTime());
			break;
		case 3:
			startTime = DateUtils.getYearFirstDay(cur.getTime());
			break;
		}
		return startTime;
	}
	
	/**
	 * 功能描述：获取根据不同tab标签获取一个时间段的结束时间。
	 * @param index
	 * @param cur
	 * @return
	 */
	public static long getEndTime(int index, Date cur) {
		// Shares the index mapping of getStartTime, so the two results for one index and date
		// bound the same period.
		long endTime = 0;
		switch (index) {
		case 0:
			endTime = DateUtils.getWeekLastDay(cur).getTime();
			break;
		case 1:
			endTime = DateUtils.getMonthLastDay(cur.getTime());
			break;
		case 2:
			endTime = DateUtils.getQuarterLastDay(cur.getTime());
			break;
		case 3:
			endTime = DateUtils.getYearLastDay(cur.getTime());
			break;
		}
		return endTime;
	}
	
	/**
	 * 功能描述：获取设置热签的标题。
	 * @param context
	 * @param pid
	 * @return 
	 */
	public static String getSetBestSignTitle(Context context, int pid) {
		// pid follows the same 0 to 3 tab order; other values return the empty string.
		String title = "";
		switch (pid) {
		case 0:
			title = context.getString(R.string.weibo_choose_best_sign_week);
			break;
		case 1:
			title = context.getString(R.string.weibo_choose_best_sign_month);
			break;
		case 2:
			title = context.getString(R.string.weibo_choose_best_sign_quarter);
			break;
		case 3:
			title = context.getString(R.string.weibo_choose_best_sign_year);
			break;
		default:
			break;
		}
		return title;
	}
	
	/**
	 * 功能描述：不同模块获取编辑热签的标题。
	 * @param context
	 * @param pid
	 * @return
	 */
	public static String getMondifyBestSignTitle(Context context, int pid) {
		String title = "";
		switch (pid) {
		case 0:
			title = context.getString(R.string.weibo_modify_best_sign_week);
			break;
		case 1:
			title = context.getString(R.string.weibo_modify_best_sign_month);
			break;
		case 2:
			title = context.getString(R.string.weibo_modify_best_sign_quarter);
			break;
		case 3:
			title = context.getString(R.string.weibo_modify_best_sign_year);
			break;
		default:
			break;
		}
		return title;
	}
	
	/**
	 * 功能描述：获取微博列表中底部微博热签列表分组标题描述。
	 * @param context
	 * @param type 热签类型：0，周热；1，月热；2，季热；3，年热。
	 * @param curTextCreatedAt 热签最后一条微博产生时间
	 * @param weekDf 周热显示的时间格式
	 * @param monthDf 月热显示的时间格式
	 * @return
	 */
	public static String getGroupTitle(Context context, int type, long curTextCreatedAt,
			SimpleDateFormat weekDf, SimpleDateFormat monthDf) {
		// 热签分组描述
		String groupTitle = "";
		// Each case formats the period around curTextCreatedAt differently: week fills the
		// resource with the formatted first and last day of its week, month formats the timestamp
		// itself with monthDf, quarter passes year and quarter as integer arguments, and year
		// passes only the year.
		Date curTitileDay = new Date(curTextCreatedAt);
		switch (type) {
		case 0: {
			String firstDay = DateUtil.getDateString(
					DateUtils.getWeekFirstDay(curTitileDay), weekDf);
			String lastDay = DateUtil.getDateString(
					DateUtils.getWeekLastDay(curTitileDay), weekDf);
			groupTitle = context.getString(R.string.weibo_hot_week_describe,
					firstDay, lastDay);
		}
			break;
		case 1: {
			String curDay = DateUtil.getDateString(curTitileDay, monthDf);
			groupTitle = context.getString(R.string.weibo_hot_month_describe,
					curDay);
		}
			break;
		case 2:{
			int year = DateUtils.getYear(curTextCreatedAt);
			int quarter = DateUtils.getQuarter(curTextCreatedAt);					
			groupTitle = context.getString(R.string.weibo_hot_quarter_describe, year, quarter);
		}
			break;
		// This year is declared without braces and so lives in the whole switch scope; it compiles
		// only because the quarter case keeps its own year inside braces.
		case 3:
			int year = DateUtils.getYear(curTextCreatedAt);
			groupTitle = context.getString(R.string.weibo_hot_year_describe, year);
			break;
		default:
			break;
		}
		return groupTitle;
	}
	
	/**
	 * 功能描述：获取不同tab标签相对应的上次访问列表的开始时间戳。
	 * @param context
	 * @return
	 */
	public static long getLastTime(Context context, int curTabItem) {
		// Translates the tab index into the type codes DateUtils.getLastTimeStrampByType takes;
		// the year tab maps to 5, not 4, and any other index returns 0 without a lookup.
		long lastTimeStrapType = 0;
		switch (curTabItem) {
		case 0:
			lastTimeStrapType = DateUtils.getLastTimeStrampByType(context, 1);
			break;
		case 1:
			lastTimeStrapType = DateUtils.getLastTimeStrampByType(context, 2);
			break;
		case 2:
			lastTimeStrapType = DateUtils.getLastTimeStrampByType(context, 3);
			break;
		case 3:
			lastTimeStrapType = DateUtils.getLastTimeStrampByType(context, 5);
			break;
		}
		return lastTimeStrapType;
	}
	
	/**
	 * 功能描述：根据热签类型判断某一些特殊的时间是否有效。
	 * @param time 结果时间
	 * @param curTabItem 热签类型：0，周热；1，月热；2，季热；3，年热。
	 * @return
	 */
	public static boolean isTimeValid(long time, int curTabItem) {
		// A time earlier than now is invalid for every tab; for the year tab a future time is also
		// rejected once the current month reaches 7. Example: tab 3, future time, month 8 gives
		// false, month 5 gives true.
		boolean isTimeValid = true;
		long currentTime =  System.currentTimeMillis();
		
		// 年热仅在当前月份小于7时有效
		if (currentTime > time) {
			isTimeValid = false;
		}else if (curTabItem == 3 && DateUtils.getMonth(currentTime) >= 7) {
			isTimeValid = false;
		}
		return isTimeValid;
	}
	
	/**
	 * 功能描述：获取下一次的开始时间。
	 * @param curEndTime
	 * @param curTabItem 热签类型：0，周热；1，月热；2，季热；3，年热。
	 * @return
	 */
	public static long getNextStartTime(long curEndTime, int curTabItem) {
		// Adding one day to the current end lands in the next period, whose start is then
		// recomputed; this needs curEndTime within a day of its period's end, otherwise the start
		// of the same period comes back.
		long nextTime = curEndTime + TimeUnit.DAYS.toMillis(1);
		return getStartTime(curTabItem, new Date(nextTime));
	}
	
	/**
	 * 功能描述：获取下一次的结束时间。
	 * @param curEndTime
	 * @param curTabItem 热签类型：0，周热；1，月热；2，季热；3，年热。
	 * @return
	 */
	public static long getNextEndTime(long curEndTime, int curTabItem) {
		long nextTime = curEndTime + TimeUnit.DAYS.toMillis(1);
		return getEndTime(curTabItem, new Date(nextTime));
	}
}
