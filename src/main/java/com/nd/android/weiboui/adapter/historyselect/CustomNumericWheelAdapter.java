/*
 * Wheel adapter over the consecutive integers minValue to maxValue, shown ascending or, when
 * isback is set, descending. Text, value and index conversions share one rule: ascending index i
 * is minValue + i, descending index i is maxValue - i. getTimestramp returns 0 here; subclasses
 * override it to turn the value at an index into a time.
 */
package com.nd.android.weiboui.adapter.historyselect;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomNumericWheelAdapter extends AbstractWheelTextAdapter {
	private int minValue;//最小值
	private int maxValue;//最大值
	
	private String format;//格式化
	
	private boolean isback;//是否倒序排列
	
	List<Integer> list;

	public CustomNumericWheelAdapter(Context context) {
		this(context, 0, 9);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CustomNumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(context, minValue, maxValue, format,false);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}
	
	public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format,boolean isback) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.isback = isback;
		
		// list holds the values ascending whatever isback is; getIndex uses it for lookups.
		list = new ArrayList<Integer>();
		for(int i=minValue;i<=maxValue;i++){
			list.add(i);
		}
	}

	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indexes give null. With a format set, String.format renders the value, so
		// "%02d" turns 5 into "05".
		if (index >= 0 && index < getItemsCount()) {
			String s;
			int value =0;
			if(isback){
				value = maxValue - index;
			}else{
				value = minValue + index;
			}
			
			if (format != null) {
				s = String.format(format,value );
			} else {
				s = Integer.toString(value);
			}
			return s;
		}
		return null;
	}
	/**
	 * Out-of-range indexes give 0.
	 */
	public int getitemNum(int index){
		int value =0;
		if (index >= 0 && index < getItemsCount()) {
			if(isback){
				value = maxValue - index;
			}else{
				value = minValue + index;
			}
		}
		return value;
	}
	
	/**
	 * Reversed order mirrors the ascending index. For 2000..2005 reversed, 2003 sits at ascending
	 * 3, so 6 - 3 - 1 = 2, and maxValue - 2 is 2003. A number outside the range gives -1, or
	 * getItemsCount() when reversed.
	 */
	public int getIndex(int number){
		if(isback){
			return getItemsCount() - list.indexOf(number)-1;
		}else{
			return list.indexOf(number);
		}
		
	}

	public long getTimestramp(int i) {
		return 0;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
