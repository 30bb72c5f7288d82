/*
 * Year wheel built on the numeric parent, with the parent's 0 to 9 default when no range is given.
 * Because getitemNum follows the isback order, getTimestramp turns the year shown at an index into
 * DateUtils.getYearTimeStramp of that same year, whether the list ascends or descends.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

public class YearAdapter extends CustomNumericWheelAdapter {

	public YearAdapter(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public YearAdapter(Context context, int minValue, int maxValue) {
		super(context, minValue, maxValue);
	}
	
	public YearAdapter(Context context, int minValue, int maxValue, String format) {
		super(context, minValue, maxValue, format);
	}
	
	public YearAdapter(Context context, int minValue, int maxValue, String format,boolean isback) {
		super(context, minValue, maxValue, format, isback);
	}
	@Override
	public long getTimestramp(int i) {
		int year = getitemNum(i);
		return DateUtils.getYearTimeStramp(year);
	}

}
