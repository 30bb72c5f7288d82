/*
 * Controls bullet-comment (barrage) playback for the visible rows of a post list and keeps the
 * per-user on or off switch. The switch is held in memory, saved to shared preferences on an IO
 * thread and reloaded from them. Scroll callbacks call stopBarragePlay when scrolling begins and
 * getBarragePlayItem when it settles. The latter starts playback in the row that crosses a line
 * one sixth down the screen. checkNeedToRefreshList pushes a changed switch into the ViewConfig
 * and refreshes the adapter.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.utils.GetScreenParamUtil;
import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

public class BarrageManager {

	private boolean mBarrageButtonStatusOpenOrClose = true;// 是否开启弹幕flag
	private Context mContext  = AppFactory.instance().getApplicationContext();
	private MicroblogView mCurrentPlayWeiboItem = null;
	private volatile boolean mIsScroll = false;
	private MicroblogListAdapter mAdapter ;
	private ViewConfig mViewConfig;
	/**
	 * On a 1920 px tall screen this is 320, so a visible row whose top is at or above 320 and
	 * whose bottom is at or below it starts playing.
	 */
	private int mBarrageShowTiggerHeight = 0;

	public BarrageManager(MicroblogListAdapter adapter){
		mAdapter = adapter;
		mBarrageShowTiggerHeight = GetScreenParamUtil.getScreenHeight(mContext) / 6;
	}

	public void saveBarrageButtonStatus() {
		// The field is read when the IO task runs, not when this is called, and both success and
		// error are ignored.
		Single.create(new Single.OnSubscribe<Boolean>() {
			@Override
			public void call(SingleSubscriber<? super Boolean> singleSubscriber) {
				SharedPreferenceUtil.saveBooleanPreference(mContext , 
						"is_show_barrage", 
						String.valueOf(GlobalSetting.getUid()), 
						mBarrageButtonStatusOpenOrClose);
				singleSubscriber.onSuccess(true);
			}
		})
		.subscribeOn(Schedulers.io())
		.subscribe(new SingleSubscriber<Boolean>() {
			@Override
			public void onSuccess(Boolean value) {

			}
			@Override
			public void onError(Throwable error) {

			}
		});
	}

	/**
	 * 获得弹幕按钮状态
	 */
	public boolean getBarrageButtonStatus() {
		// The preference is keyed per user uid. WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE is
		// the default when nothing has been saved.
		mBarrageButtonStatusOpenOrClose = SharedPreferenceUtil.getBooleanPreference(mContext,
				"is_show_barrage", 
				String.valueOf(GlobalSetting.getUid()), 
				WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);

		return mBarrageButtonStatusOpenOrClose;
	}
	
	public void setBarrageButtonStatusOpenOrClose(boolean barrageButtonStatusOpenOrClose) {
		mBarrageButtonStatusOpenOrClose = barrageButtonStatusOpenOrClose;
		saveBarrageButtonStatus();
	}

	public void initBarrageButtonStatus(ViewConfig viewConfig){
		mViewConfig = viewConfig;
	}

	/**
	 * 停止弹幕的播放
	 */
	public void stopBarragePlay(AbsListView view){
		// Runs once per scroll. The flag stays set until getBarragePlayItem clears it, so repeated
		// scroll events do not stop every row again.
		if(!mIsScroll) {
			int fristVisibleItem = view.getFirstVisiblePosition();
			int lastVisibleItem = view.getLastVisiblePosition();
			MicroblogView microblogView;
			for (int i = fristVisibleItem; i <= lastVisibleItem; i++) {
				// getChildAt takes an index among the attached children, so the adapter position
				// is offset by the first visible position.
				View tmp = view.getChildAt(i - fristVisibleItem);
				if (tmp instanceof MicroblogView) {
					microblogView = (MicroblogView) tmp;
					microblogView.stopBarrage();
				}
			}
			mIsScroll = true;
		}
	}

	/**
	 * 获取将要播放的弹幕的item
	 * @param view
	 */
	public void getBarragePlayItem(AbsListView view){
		mIsScroll = false;
		int fristVisibleItem = view.getFirstVisiblePosition();
		int lastVisibleItem = view.getLastVisiblePosition();
		MicroblogView microblogView;
		for (int i = fristVisibleItem; i <= lastVisibleItem; i++) {
			View tmp = view.getChildAt(i - fristVisibleItem);
			if (tmp instanceof MicroblogView) {
				microblogView = (MicroblogView) tmp;
				// Every visible row is refreshed and stopped first, so only rows crossing the
				// trigger line play afterwards.
				microblogView.notifyBarrageDataChange();
				microblogView.stopBarrage();
				if (mBarrageShowTiggerHeight >= tmp.getTop() && mBarrageShowTiggerHeight <= tmp.getBottom()) {
					// Rows crossing the line start one after another, and the field keeps the last
					// one, which is the only row that stopBarrage later stops.
					mCurrentPlayWeiboItem = microblogView;
					mCurrentPlayWeiboItem.startBarrage();
				}
			}
		}
	}

	/**
	 * 停止弹幕播放
	 */
	public void stopBarrage(){
		if(mCurrentPlayWeiboItem != null){
			mCurrentPlayWeiboItem.stopBarrage();
		}
	}


	public void checkNeedToRefreshList() {
		if(mAdapter != null) {
			// Keeps the in-memory switch before reloading it from preferences, so a change saved
			// elsewhere is detected. mViewConfig must already be set through
			// initBarrageButtonStatus, since it is written without a null check.
			boolean isNeedRefresh = mBarrageButtonStatusOpenOrClose;
			getBarrageButtonStatus();
			mViewConfig.isShowBarrage = mBarrageButtonStatusOpenOrClose;
			// Refreshes the list only when the stored switch differs from the one held before the
			// reload.
			if(isNeedRefresh != mBarrageButtonStatusOpenOrClose) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
