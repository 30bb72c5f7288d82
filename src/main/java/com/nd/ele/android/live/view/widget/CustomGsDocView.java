/*
 * Extends the GenSee document view so that a single-finger drag of at least TOUCH_DISTANCE pixels
 * is taken from its children and handled by this view, while other events still go through the
 * parent's interception check. It also reports the show mode of the first child view that
 * implements IGSDocView.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gensee.pdu.IGSDocView;
import com.gensee.pdu.PduPage;
import com.gensee.view.GSDocViewGx;

/**
 * 自定义文档查看器
 * 
 */
public class CustomGsDocView extends GSDocViewGx{
	
	//触发滑动的最小距离
	private static final int TOUCH_DISTANCE = 5;
	//DOWN事件时点的X值
	private float mDownX;
	//DOWN事件时点的Y值
	private float mDownY;
	private IGSDocView mPduView;
	private PduPage mPduPage;

	public CustomGsDocView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public CustomGsDocView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomGsDocView(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean result = false;
		switch (ev.getAction())
		{
			// DOWN only records the start point and then still reaches the parent's check below.
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				break;
			// For example, down at (100,100) and a move to (103,106) gives dy 6, which is at least
			// 5, so the gesture is intercepted and the rest of it goes to this view's
			// onTouchEvent.
			case MotionEvent.ACTION_MOVE:
				// 单指滑动且滑动距离达到TOUCH_DISTANCE以上时拦截
				if (ev.getPointerCount() <= 1
						&& (Math.abs(ev.getX() - mDownX) >= TOUCH_DISTANCE
						|| Math.abs(ev.getY() - mDownY) >= TOUCH_DISTANCE))
				{
					return true;
				}
				break;
		}
		result = super.onInterceptTouchEvent(ev);
		return result;
	}
	
	public int getShowMode() {
		// The child is looked up once and cached; if no child implements IGSDocView, 0 is returned
		// and the search repeats on the next call.
		if (mPduView == null) {
			int childCount = getChildCount();
			if (childCount > 0) {
				for (int i=0;i<childCount;i++) {
					View childAt = getChildAt(i);
					if (childAt instanceof IGSDocView) {
						this.mPduView= (IGSDocView) childAt;
						break;
					}
				}
			}
		}
		if (mPduView != null) {
			return mPduView.getShowMode();
		}
		return 0;
	}
}
