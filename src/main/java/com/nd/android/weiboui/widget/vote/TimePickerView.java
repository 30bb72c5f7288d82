/*
 * Wraps a WheelMain date-time wheel in a frame. setTime splits a millisecond timestamp into year,
 * month, day, hour and minute through a shared Calendar and seeds the wheel with them, and getTime
 * reads the chosen moment back from the wheel.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.android.weiboui.widget.vote.wheel.WheelMain;
import com.nd.app.factory.leadership.R;

import java.util.Calendar;

public class TimePickerView extends FrameLayout {

	private WheelMain wheelMain;
	
	private Calendar calendar = Calendar.getInstance();
	
	public TimePickerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context mContext) {
		
		View inflate = inflate(mContext, R.layout.weibo_vote_time_picker_dialog,
				this);
		
		//时间选择器
		wheelMain = (WheelMain) inflate.findViewById(R.id.date_time_picker);
	}
	
	public void setTime(long time){
		calendar.setTimeInMillis(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January reaches the wheel as 0.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        wheelMain.initDateTimePicker(year, month, day, hour, minute);
	}
	
	public long getTime(){
		return wheelMain.getTime();
	}
	
}
