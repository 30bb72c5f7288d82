/*
 * A date-and-time picker: it inflates year, month, day, hour and minute wheels with a text label
 * and keeps the label showing the selection as "yyyy-MM-dd HH:mm". initDateTimePicker must be
 * called after construction, because the wheel fields stay null until it runs. A year or month
 * change first rebuilds the day range through changeDate, and every wheel change then ends in
 * onChange, which reads all wheels back through getTimeStr and getTime. The year range lives in
 * static fields shared by all instances.
 */
package com.nd.android.weiboui.widget.vote.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.NumericWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class WheelMain extends LinearLayout
{

	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private TextView timeText;

	private Context context;
	private List<String> list_big;
	private List<String> list_little;
	private boolean hasSelectTime = true;
	/**
	 * The year wheel maps index i to year i + START_YEAR, both when it is filled and when it is
	 * read back, so changing START_YEAR after initDateTimePicker shifts the reported year. The
	 * defaults give 111 entries, 1990 to 2100.
	 */
	private static int START_YEAR = 1990;
	private static int END_YEAR = 2100;

	public static int getSTART_YEAR()
	{
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR)
	{
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR()
	{
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR)
	{
		END_YEAR = eND_YEAR;
	}

	public WheelMain(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WheelMain(Context context)
	{
		super(context);
		init(context);
	}

	private void init(Context context)
	{
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.weibo_vote_time_picker_view, this);
		timeText = (TextView) findViewById(R.id.time_text);

		// These are the months with 31 and with 30 days, stored as strings and matched by
		// String.valueOf of a 1-based month; a month in neither list is February.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
	}

	public void initDateTimePicker(int year, int month, int day)
	{
		initDateTimePicker(year, month, day, 0, 0);
	}

	public void initDateTimePicker(int year, int month, int day, int h, int m)
	{
		// 年
		wv_year = (WheelView) findViewById(R.id.year);
		wv_year.setViewAdapter(new NumericWheelAdapter(this.context, START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		wv_month = (WheelView) findViewById(R.id.month);
		wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, context.getString(R.string.weibo_format_month)));
		wv_month.setCyclic(true);
		// month is a 0-based index (0 shows 1) and day below is 1-based, so the length check uses
		// month + 1 and the day index is day - 1.
		wv_month.setCurrentItem(month);

		// 日
		wv_day = (WheelView) findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1)))
		{
			wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 31, context.getString(R.string.weibo_format_day)));
		} else if (list_little.contains(String.valueOf(month + 1)))
		{
			wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 30, context.getString(R.string.weibo_format_day)));
		} else
		{
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
				wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 29, context.getString(R.string.weibo_format_day)));
			else
				wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 28, context.getString(R.string.weibo_format_day)));
		}
		wv_day.setCurrentItem(day - 1);

		wv_hours = (WheelView) findViewById(R.id.hour);
		wv_mins = (WheelView) findViewById(R.id.min);
		if (hasSelectTime)
		{
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
			wv_hours.setViewAdapter(new NumericWheelAdapter(context, 0, 23));
			wv_hours.setCyclic(true);
			wv_hours.setCurrentItem(h);

			wv_mins.setViewAdapter(new NumericWheelAdapter(this.context, 0, 59));
			wv_mins.setCyclic(true);
			wv_mins.setCurrentItem(m);
		}
		else
		{
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				// Each listener takes its own wheel's new index and the other wheel's current
				// index, so changeDate gets a real year and a 1-based month; for example, year
				// index 34 with month index 1 is February 2024.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据

				changeDate(year_num, wv_month.getCurrentItem() + 1);
				// changeDate runs before onChange so that a clamped day is already in place when
				// the label reads the wheels.
				onChange();
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据

				changeDate(wv_year.getCurrentItem() + START_YEAR, month_num);
				onChange();
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		wv_day.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				onChange();
			}
		});
		wv_hours.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				onChange();
			}
		});
		wv_mins.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				onChange();
			}
		});
		// The listeners only fire on later changes, so the label is filled once here for the
		// starting values.
		timeText.setText(getDateTime());
	}

	/**
	 * For example, switching from 31 January to February 2023 moves index 30 to 27, which is day
	 * 28; switching to a 31-day month needs no clamp.
	 */
	private void changeDate(int year_num, int month_num)
	{
		// 判断大小月及是否闰年,用来确定"日"的数据

		if (list_big.contains(String.valueOf(month_num)))
		{
			wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 31, context.getString(R.string.weibo_format_day)));
		} else if (list_little.contains(String.valueOf(month_num)))
		{
			wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 30, context.getString(R.string.weibo_format_day)));
			if (wv_day.getCurrentItem() + 1 > 30)
			{
				wv_day.setCurrentItem(29);
			}
		} else
		{
			// A year is a leap year if it is divisible by 4 but not by 100, or divisible by 400:
			// 2024 and 2000 get 29 days, while 1900 gets 28.
			if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
			{
				wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 29, context.getString(R.string.weibo_format_day)));
				
				// Shorter months clamp the selected day; when the day exceeds the new
				// length, it moves to the last day of that month.
				if (wv_day.getCurrentItem() + 1 > 29)
				{
					wv_day.setCurrentItem(28);
				}
			} else
			{
				wv_day.setViewAdapter(new NumericWheelAdapter(this.context, 1, 28, context.getString(R.string.weibo_format_day)));
				
				if (wv_day.getCurrentItem() + 1 > 28)
				{
					wv_day.setCurrentItem(27);
				}
			}
		}
	}

	private void onChange()
	{
		// The value round-trips through getTime, so the label is zero-padded; for example, month 3
		// shows as 03.
		long newtest = getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		timeText.setText(sdf.format(newtest));
	}

	private String getTimeStr()
	{
		// The year is the year index plus START_YEAR, month and day are their indices plus 1, and
		// hour and minute are padded to two digits: indices 34, 2, 4, 9, 0 give "2024-3-5
		// 09:00:00". SimpleDateFormat still parses the one-digit month and day, and parse ignores
		// the trailing seconds.
		StringBuffer sb = new StringBuffer();
		if (!hasSelectTime)
		{
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append((wv_month.getCurrentItem() + 1)).append("-").append((wv_day.getCurrentItem() + 1));
		} else
		{
			int h = wv_hours.getCurrentItem();
			int m = wv_mins.getCurrentItem();
			String hour = Integer.toString(h);
			String minute = Integer.toString(m);
			if (h == 0)
			{
				hour = "00";
			} else if (h < 10)
			{
				hour = "0" + h;
			}
			if (m == 0)
			{
				minute = "00";
			} else if (m < 10)
			{
				minute = "0" + m;
			}
			sb.append((wv_year.getCurrentItem() + START_YEAR)).append("-").append((wv_month.getCurrentItem() + 1)).append("-").append((wv_day.getCurrentItem() + 1)).append(" ").append(hour).append(":")
					.append(minute).append(":").append("00");
		}
		return sb.toString();
	}

	/**
	 * @return 将选择的时间拼凑，从开始的年到到结束的分钟
	 */
	public long getTime()
	{
		// The string is parsed in the device's default time zone; a parse failure prints the stack
		// trace and returns 0.
		long time = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try
		{
			Date date = sdf.parse(getTimeStr());
			time = date.getTime();
		} catch (ParseException e1)
		{
			e1.printStackTrace();
		}

		return time;
	}

	public String getDateTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(getTime());
	}
}
