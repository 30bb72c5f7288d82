/*
 * Quarter wheel for one fixed year. Each index maps to a quarter number through the numeric
 * parent, and getTimestramp passes the year and that quarter to DateUtils.getQuarterTimeStramp.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.sdp.imapp.fix.Hack;

public class QuarterAdapter extends CustomNumericWheelAdapter {

	private int mYear;
	
	public QuarterAdapter(Context context, int year, int minValue, int maxValue,
			String format) {
		super(context, minValue, maxValue, format);
		this.mYear = year;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public long getTimestramp(int i) {
		int quarter = getitemNum(i);
		return DateUtils.getQuarterTimeStramp(mYear, quarter);
	}

}
