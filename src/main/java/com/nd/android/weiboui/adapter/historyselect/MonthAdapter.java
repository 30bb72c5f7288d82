/*
 * Month wheel for one fixed year. Each index maps to a month number through the numeric parent,
 * and getTimestramp passes the year and that month to DateUtils.getMonthTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

public class MonthAdapter extends CustomNumericWheelAdapter {

	private int mYear;

	public MonthAdapter(Context context, int year, int minValue, int maxValue, String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public long getTimestramp(int i) {
		int month = getitemNum(i);
		return DateUtils.getMonthTimeStramp(mYear, month);
	}

}
