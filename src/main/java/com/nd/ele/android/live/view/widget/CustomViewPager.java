/*
 * A ViewPager whose swipe paging can be switched off: while mIsCanScroll is false, both touch
 * handling and interception return false, so the pager neither pages nor takes gestures from its
 * children.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager，可禁止左右滑动
 * 
 */
public class CustomViewPager extends ViewPager {

	// 是否可以滑动状态
	private boolean mIsCanScroll = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 重写触摸事件，用于设置是否可以进行触摸滑动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (mIsCanScroll) {
			return super.onTouchEvent(ev);
		} else {
			return false;
		}
	}

	/**
	 * 重写触摸事件，用于设置是否可以进行触摸滑动事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (mIsCanScroll) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	/**
	 * 设置是否可以进行滑动翻页事件
	 * 
	 * @param isCanscroll
	 *            true允许，false不允许
	 */
	public void setIsCanScroll(boolean isCanscroll) {
		// Takes effect from the next touch event and does not move the current page.
		mIsCanScroll = isCanscroll;
	}
}
