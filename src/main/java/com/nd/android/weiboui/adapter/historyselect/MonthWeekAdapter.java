/*
 * Wheel adapter whose items are HistoryTimeInfo entries built by DateUtils.getWeekArray, in one of
 * three ways: for a year, between two week times, or from an earliest week time with a start flag.
 * Each item's label and timestamp come from the same entry, so index i both shows and returns the
 * same week.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.android.weiboui.bean.HistoryTimeInfo;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class MonthWeekAdapter extends AbstractWheelTextAdapter {

	
	private final String TAG = MonthWeekAdapter.class.getName();
	private List<HistoryTimeInfo> mTextTimeList;

	public MonthWeekAdapter(Context context,int yearnum) {
		super(context);
		mTextTimeList = DateUtils.getWeekArray(context,yearnum);
	}

	public MonthWeekAdapter(Context context, long startWeekTime,
			long endWeekTime) {
		super(context);
		WeiboLogTool.i(TAG, "endWeekTime的值为："+endWeekTime);
		mTextTimeList = DateUtils.getWeekArray(context, startWeekTime,endWeekTime);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public MonthWeekAdapter(Context context, long earlistWeekTime,
			boolean isStart) {
		super(context);
		mTextTimeList = DateUtils.getWeekArray(context,earlistWeekTime,isStart);
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// The index must lie within the list, since List.get throws otherwise.
		return mTextTimeList.get(index).getText();
	}

	@Override
	public int getItemsCount() {
		return mTextTimeList.size();
	}

	public int getIndex(int month,int week) {
		int result = 0;
		// Finds a week by building its label from the same string resource and matching the text;
		// a label with no match returns 0, the first item.
		String string = context.getString(R.string.weibo_format_month_week, month,week);
		for(HistoryTimeInfo historyTimeInfo:mTextTimeList){
			if(historyTimeInfo.getText().equals(string)){
				result = mTextTimeList.indexOf(historyTimeInfo);
				break;
			}
		}
		return result;
	}
	public long getTimestramp(int index) {
		return mTextTimeList.get(index).getTimestramp();
	}

}
