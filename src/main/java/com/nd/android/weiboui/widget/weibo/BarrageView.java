/*
 * A WheelView that lists comment items from a BarrageAdapter and advances them on a timer once
 * started. start posts AutoPollTask after 1.5 s only when there are more than three items; each
 * run scrolls, reposts itself after 3 s and counts a step until twice the item count is reached. A
 * touch down cancels the queued run and the release queues it again. setMicroblogCommentExts stops
 * polling, loads the list and sizes the view by item count without restarting, so start must
 * follow it.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.adapter.BarrageAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.app.factory.leadership.R;
import com.nd.social.wheelview.wheel.WheelView;

import java.lang.ref.WeakReference;
import java.util.List;

public class BarrageView extends WheelView
{

	public static final int MAX_SHOW_BARRAGE_ITEM_COUNT = 3;

	private static final long TIME_AUTO_POLL = 3000l;
	private static final long TIME_AUTO_POLL_FRIST = 1500l;

	private AutoPollTask mAutoPollTask;

	private BarrageAdapter mBarrageAdapter;
	private int mItemsCount = 0;
	/**
	 * Counts scroll steps since the last start or stop; the run stops once this reaches twice
	 * mItemsCount, for example after 10 steps for 5 items.
	 */
	private volatile int mAreadlyLoopTimes = 0;
	private boolean running;
	/**
	 * canRun is only set by start, and stop leaves it true, so a touch release after stop still
	 * posts the task; the task then does nothing because running is false.
	 */
	private boolean canRun;

	public BarrageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setNeedShadow(false);
		mBarrageAdapter = new BarrageAdapter();
		this.setViewAdapter(mBarrageAdapter);
		mAutoPollTask = new AutoPollTask(this);
	}

	public BarrageView(Context context)
	{
		this(context, null);
	}

	public BarrageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public void start()
	{
		if (running)
		{
			// Any queued task is removed first so a restart never leaves two polling chains
			// running.
			stop();
		}
		canRun = true;
		running = true;
		mAreadlyLoopTimes = 0;
		// Up to three items already fit in view, so nothing is scheduled and running ends false.
		if (mItemsCount <= MAX_SHOW_BARRAGE_ITEM_COUNT)
		{
			stop();
		} else
		{
			postDelayed(mAutoPollTask, TIME_AUTO_POLL_FRIST);
		}
	}

	public void stop()
	{
		running = false;
		mAreadlyLoopTimes = 0;
		BarrageView.this.removeCallbacks(mAutoPollTask);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (running)
			{
				BarrageView.this.removeCallbacks(mAutoPollTask);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (canRun)
			{
				BarrageView.this.postDelayed(mAutoPollTask, TIME_AUTO_POLL_FRIST);
			}
			break;
		default:
			break;
		}

		// Returning true keeps the gesture here, so the up or cancel event that resumes polling is
		// delivered.
		return true;
	}

	private static class AutoPollTask implements Runnable
	{

		/**
		 * A queued task holds the view only weakly, so a posted run does not keep a discarded view
		 * reachable; run checks for null.
		 */
		private final WeakReference<BarrageView> mReference;

		public AutoPollTask(BarrageView barrageView)
		{
			this.mReference = new WeakReference<BarrageView>(barrageView);
		}

		@Override
		public void run()
		{
			BarrageView barrageView = mReference.get();
			if (barrageView != null && barrageView.running && barrageView.canRun)
			{
				if (barrageView.mAreadlyLoopTimes >= barrageView.mItemsCount * 2) // 所有
																					// item
																					// 轮播
																					// 2
																					// 次后停下
				{
					barrageView.stop();
					barrageView.mAreadlyLoopTimes = 0;
				} else
				{

					barrageView.scroll(1, 2500);
					Log.e("Run", "scroll");
					barrageView.postDelayed(barrageView.mAutoPollTask, TIME_AUTO_POLL);
					barrageView.mAreadlyLoopTimes++;

				}
			}
		}
	}

	public void setMicroblogCommentExts(List<MicroblogCommentExt> list)
	{
		// Stopping first keeps a queued run from scrolling against the old item count. A null or
		// empty list only hides the view and leaves mItemsCount as it was.
		stop();
		if (list != null && !list.isEmpty())
		{
			mBarrageAdapter.setMicroblogCommentExts(list);
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp == null)
			{
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			mItemsCount = mBarrageAdapter.getItemsCount();
			if (mItemsCount == 1)
			{
				setVisibleItems(mItemsCount);
				setCurrentItem(0);
				setCyclic(false);
				lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem);
			} else if (mItemsCount == 2)
			{
				setVisibleItems(mItemsCount);
				setCurrentItem(1);
				setCyclic(false);
				lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_oneitem) * 2
						+ getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_item_margin_top) * 2;
			} else
			{
				setVisibleItems(MAX_SHOW_BARRAGE_ITEM_COUNT);
				setCurrentItem(1);
				setCyclic(true);
				lp.height = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_barrage_show_height_mulitem);
			}
			setLayoutParams(lp);
			setVisibility(View.VISIBLE);
		} else
		{
			setVisibility(View.GONE);
		}
	}

	public void notifyDataChangedEvent()
	{
		mBarrageAdapter.notifyDataChangedEvent();
	}

	@Override
	protected int getTopHeight()
	{
		// Only the two-item case, which is non-cyclic and starts at index 1, replaces the
		// superclass top height with 0.
		return mItemsCount == 2 ? 0 : super.getTopHeight();
	}

}
