/*
 * A three-wheel date picker whose wheel adapters are supplied by the caller; a listType code (0
 * day, 1 week, 2 month, 3 quarter, 5 year) decides what each wheel holds. The caller sets the
 * adapters, chooses the visible wheels with wheelShow, positions them from a timestamp with
 * initWheelFromText, then reads the label with getWholeText and the selected time with
 * getCurrentTimeStramp. The casts require the first and third wheels to use
 * CustomNumericWheelAdapter, and the second either that or MonthWeekAdapter in week mode. In year
 * mode the second wheel alone carries the year.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.adapter.historyselect.CustomNumericWheelAdapter;
import com.nd.android.weiboui.adapter.historyselect.MonthWeekAdapter;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

public class SelectDateView extends FrameLayout {
	/** 3个滚轮 */
	private WheelView firstWheelView;
	private WheelView secondWheelView;
	private WheelView thirdWheelView;
	
	/**
	 * Kept so wheelShow can read the margin dimension from resources.
	 */
	private Context mContext;

	public SelectDateView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init(Context context) {
		mContext = context;
		FrameLayout.inflate(mContext, R.layout.weibo_dialog_date_select, this);
		firstWheelView = (WheelView) findViewById(R.id.first_wl);
		secondWheelView = (WheelView) findViewById(R.id.second_wl);
		thirdWheelView = (WheelView) findViewById(R.id.third_wl);
	}
	
	/**
	 * Has no null check, so the first wheel's adapter must be set before any text is read.
	 */
	private String getFirstWvText() {
		CustomNumericWheelAdapter firstAdapter = (CustomNumericWheelAdapter) firstWheelView.getViewAdapter();
		return (String) firstAdapter.getItemText(firstWheelView.getCurrentItem()); 
	}
	
	/**
	 * Returns "" when the second wheel has no adapter; any adapter other than
	 * CustomNumericWheelAdapter is cast to MonthWeekAdapter.
	 */
	private String getSecondWvText() {
		String senondWvText = "";
		AbstractWheelTextAdapter tempSecondAdapter = (AbstractWheelTextAdapter)secondWheelView.getViewAdapter();			
		if (null!= tempSecondAdapter) {
			if (tempSecondAdapter instanceof CustomNumericWheelAdapter) {
				senondWvText = (String) ((CustomNumericWheelAdapter)tempSecondAdapter).getItemText(secondWheelView.getCurrentItem()); 
			} else {
				senondWvText = (String) ((MonthWeekAdapter)tempSecondAdapter).getItemText(secondWheelView.getCurrentItem()); 
			}
		}
		return senondWvText;
	}
	
	private String getThirdWvText() {
		CustomNumericWheelAdapter thirdAdapter = (CustomNumericWheelAdapter) thirdWheelView.getViewAdapter();
		String thirdWvText = "";
		if (null != thirdAdapter) {
			thirdWvText = (String) thirdAdapter.getItemText(thirdWheelView.getCurrentItem());
		}
		return thirdWvText;
	}
	
	/**
	 * 滚轮变换或更新时,获取当前三个滚轮值的整合  如[2014年 1月-----2014年 1月 5日]
	 * @param listType  当前显示滚轮类型(0 日, 1 周, 2 月, 3 季度, 5 年)
	 */
	public String getWholeText(int listType) {
		String firstWvText = getFirstWvText();  
		String senondWvText = getSecondWvText(); 
		String thirdWvText = getThirdWvText(); 
		// Example in day mode: "2014年", "1月" and "5日" join as "2014年 1月5日". Week, month and
		// quarter put a space between the first and second texts, year returns the second text
		// alone, and any other code gives "".
		switch (listType) {
		case 0:
			senondWvText = String.format("%s %s%s", firstWvText, senondWvText,thirdWvText);
			break;		
		case 1:
		case 2:
		case 3:
			senondWvText = String.format("%s %s", firstWvText, senondWvText);
			break;
		case 5:
			break;
		default:
			senondWvText = "";
			break;
		}
		return senondWvText;
	}
	
	/**
	 * Cases fall through on purpose: if the second wheel's adapter does not match the mode, the
	 * next branch is tried, and 0 is returned if none matches. Example: listType 2 with a
	 * MonthWeekAdapter on the second wheel returns that adapter's week timestamp. If neither
	 * second-wheel check matches, the third wheel's day adapter supplies the time.
	 */
	public long getCurrentTimeStramp(int listType) {
		long timestramp;
		// 适配器类型不符时依次尝试后面的分支
		switch (listType) {
		case 2:
		case 3:
		case 5:
			if (secondWheelView.getViewAdapter() instanceof CustomNumericWheelAdapter) {
				CustomNumericWheelAdapter dateAdapter = (CustomNumericWheelAdapter)secondWheelView.getViewAdapter();
				timestramp = dateAdapter.getTimestramp(secondWheelView.getCurrentItem());
				break;
			}
		case 1:
			if (secondWheelView.getViewAdapter() instanceof MonthWeekAdapter) {
				MonthWeekAdapter monthweekAdapter = (MonthWeekAdapter)secondWheelView.getViewAdapter();
				timestramp = monthweekAdapter.getTimestramp(secondWheelView.getCurrentItem());
				break;
			}
		case 0:
			if (thirdWheelView.getViewAdapter() instanceof CustomNumericWheelAdapter) {
				CustomNumericWheelAdapter dayAdapter = (CustomNumericWheelAdapter)thirdWheelView.getViewAdapter();
				timestramp = dayAdapter.getTimestramp(thirdWheelView.getCurrentItem());
				break;
			}
		default:
			timestramp = 0;
			break;
		}
		return timestramp;
	}
	
	public void setFirstWvAdapter(WheelViewAdapter wvAdapter) {
		firstWheelView.setViewAdapter(wvAdapter);
	}
	public void setSecondWvAdapter(WheelViewAdapter wvAdapter) {
		secondWheelView.setViewAdapter(wvAdapter);
	}
	public void setThirdWvAdapter(WheelViewAdapter wvAdapter) {
		thirdWheelView.setViewAdapter(wvAdapter);
	}
	
	/**
	 * Clears only the first and second wheels' listeners, so ones added after a mode change do not
	 * sit alongside the old ones; the third wheel's listeners are left alone.
	 */
	public void initWheelListener() {
		firstWheelView.removeAllListener();
		secondWheelView.removeAllListener();
	}
	
	public void wheelShow(boolean isshow1, boolean isshow2, boolean isshow3) {
		// Only the second-wheel-alone case uses INVISIBLE and zero margins, so the hidden wheels
		// keep their space around it. Every other combination uses GONE and gives the second wheel
		// side margins from a dimension resource; its parent must be a LinearLayout for the cast.
		if (!isshow1 && isshow2 && !isshow3) {
			firstWheelView.setVisibility(View.INVISIBLE);
			secondWheelView.setVisibility(View.VISIBLE);
			thirdWheelView.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWheelView.getLayoutParams();
			params.setMargins(0, 0, 0, 0);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondWheelView.getLayoutParams();
			int margin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_select_dialog_wheelview_margin);
			params.setMargins(margin, 0, margin, 0);
			if (isshow1) {
				firstWheelView.setVisibility(View.VISIBLE);
			} else {
				firstWheelView.setVisibility(View.GONE);
			}
			
			if (isshow2) {
				secondWheelView.setVisibility(View.VISIBLE);
			} else {
				secondWheelView.setVisibility(View.GONE);
			}
			if (isshow3) {
				thirdWheelView.setVisibility(View.VISIBLE);
			} else {
				thirdWheelView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * All three adapters are cast before the switch, so the first and third must be
	 * CustomNumericWheelAdapter or unset even when they are unused. Each case looks up the wheel
	 * indices from the year, month, day, week or quarter of the timestamp. Year mode moves only
	 * the second wheel, and an unlisted type leaves all wheels where they are.
	 */
	public void initWheelFromText(int listType, long timeStramp) {
		CustomNumericWheelAdapter firstAdapter = (CustomNumericWheelAdapter)firstWheelView.getViewAdapter();		
		AbstractWheelTextAdapter secondAdapter = (AbstractWheelTextAdapter)secondWheelView.getViewAdapter();
		CustomNumericWheelAdapter thirdAdapter = (CustomNumericWheelAdapter)thirdWheelView.getViewAdapter();
		switch (listType) {
		case 0 :		
			int yearnum4 = DateUtils.getYear(timeStramp);
			int monthnum0 = DateUtils.getMonth(timeStramp);
			int dayNum = DateUtils.getDay(timeStramp);
			firstWheelView.setCurrentItem(firstAdapter.getIndex(yearnum4));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter)secondAdapter).getIndex(monthnum0));
			thirdWheelView.setCurrentItem(thirdAdapter.getIndex(dayNum));
			break;
		case 2 :
			int yearnum0 = DateUtils.getYear(timeStramp);
			int monthnum = DateUtils.getMonth(timeStramp);
			firstWheelView.setCurrentItem(firstAdapter.getIndex(yearnum0));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter)secondAdapter).getIndex(monthnum));
			break;
		case 1 :
			int yearnum3 = DateUtils.getYear(timeStramp);
			int weekMonthnum = DateUtils.getWeekMonth(timeStramp);
			// Week mode finds the second wheel's position from the week's month together with its
			// week number.
			int weekNum = DateUtils.getWeekNum2(timeStramp);
			firstWheelView.setCurrentItem(firstAdapter.getIndex(yearnum3));
			secondWheelView.setCurrentItem(((MonthWeekAdapter)secondAdapter).getIndex(weekMonthnum, weekNum));
			break;
		case 3 :
			int yearnum2 = DateUtils.getYear(timeStramp);
			int quarternum = DateUtils.getQuarter(timeStramp);
				
			firstWheelView.setCurrentItem(firstAdapter.getIndex(yearnum2));
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter)secondAdapter).getIndex(quarternum));
			break;
		case 5:
			int yearnum = DateUtils.getYear(timeStramp);
			secondWheelView.setCurrentItem(((CustomNumericWheelAdapter)secondAdapter).getIndex(yearnum));
			break;
		}
	}
	
	public void addFirstWvChangingListener(OnWheelChangedListener onWheelChangedListener) {
		this.firstWheelView.addChangingListener(onWheelChangedListener);
	}
	public void addSecondWvChangingListener(OnWheelChangedListener onWheelChangedListener) {
		this.secondWheelView.addChangingListener(onWheelChangedListener);
	}
	
	public void setSecondWvItem(int index) {
		this.secondWheelView.setCurrentItem(index);
	}
	public void setSecondWvItem(int index, boolean animated) {
		this.secondWheelView.setCurrentItem(index, animated);
	}
	
	public void setThirdWvItem(int index) {
		this.thirdWheelView.setCurrentItem(index);
	}
	
	public int getThirdWvItem() {
		return this.thirdWheelView.getCurrentItem();
	}
	
	
	/**
	 * Reads getitemNum at the first wheel's current position, so it needs a
	 * CustomNumericWheelAdapter there.
	 */
	public int getFirstViewItemNum_Day() {
		CustomNumericWheelAdapter firstAdapter = (CustomNumericWheelAdapter)firstWheelView.getViewAdapter();		
		return firstAdapter.getitemNum(firstWheelView.getCurrentItem());		
	}
	
	/**
	 * Throws ClassCastException if the second wheel currently holds a MonthWeekAdapter, as it does
	 * in week mode.
	 */
	public int getSecondViewItemNum_Day() {
		CustomNumericWheelAdapter secondAdapter = (CustomNumericWheelAdapter)secondWheelView.getViewAdapter();		
		return secondAdapter.getitemNum(secondWheelView.getCurrentItem());
	}
}
