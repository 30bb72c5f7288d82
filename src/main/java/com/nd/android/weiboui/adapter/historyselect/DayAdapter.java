/*
 * Day wheel for one fixed year and month. Each index maps to a day number through the numeric
 * parent, and getTimestramp passes the year, the month and that day to DateUtils.getDayTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

public class DayAdapter extends CustomNumericWheelAdapter {
	
	private int mYear;
	private int mMonth;

	public DayAdapter(Context context, int year, int month, int minValue,
			int maxValue, String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
		this.mMonth = month;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getTimestramp(int i) {
		int day = getitemNum(i);
		return DateUtils.getDayTimeStramp(mYear, mMonth, day);
	}

}
