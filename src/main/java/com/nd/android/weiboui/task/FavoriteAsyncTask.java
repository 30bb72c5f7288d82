/*
 * Favorites or unfavorites one microblog in the background through CallOtherBridge, and keeps the
 * microblog's own FavoriteInfo in step. After each attempt it compares the favorite state with the
 * target and flips to the opposite action until they agree. onPostExecute logs the elapsed time
 * under a label chosen from the final action.
 */
package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.CallOtherBridge;

/**
 * 收藏微博异步任务
 *
 */
public class FavoriteAsyncTask extends WbAsyncTask<Void, Void, Boolean> {

	private MicroblogInfoExt mMicroblog;
	/**
	 * One of the ACTION_ constants. doInBackground may flip it, so the label in onPostExecute
	 * reflects the last action that ran.
	 */
	private int mAction;
	private ViewConfig mViewConfig;

	public static final int ACTION_FAVORITE = 0;
	public static final int ACTION_UN_FAVORITE = 1;

	public FavoriteAsyncTask(MicroblogInfoExt topicInfo, int action, Context context
							, ViewConfig viewConfig) {
		super(context);
		mMicroblog = topicInfo;
		mAction = action;
		mViewConfig = viewConfig;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Boolean doInBackground(Void... param) {

	    boolean actionSuccess = false;
		boolean isActionFinish = false;
		do {
		    // The microblog's FavoriteInfo must be non-null; it is read and updated in every pass.
		    FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
		    if (mAction == ACTION_FAVORITE) {
		        FavoriteInfo newFavInfo = CallOtherBridge.favoriteMicroblog(mContext, mMicroblog, mViewConfig);
		        if (newFavInfo != null) {
		            actionSuccess = true;
		            // Stores the new favorite id locally so that a later cancel can use it without
		            // a lookup.
		            favoriteInfo.setFavId(newFavInfo.getFavId());
		        }
		    } else if (mAction == ACTION_UN_FAVORITE) {
		        long favId = favoriteInfo.getFavId();
		        // With no local id (0), the favorite record is looked up by microblog id. If that
		        // also yields nothing, favId stays 0.
		        if (favoriteInfo.getFavId() == 0) {
		            FavoriteInfo info = CallOtherBridge.getFavoriteInfo(mMicroblog.getId());
		            if (info != null) {
		                favId = info.getFavId();
		            }
		        }
		        if (favId != 0) {
		            actionSuccess = CallOtherBridge.cancelFavoriteMicroblog(mContext, favId);
		        } else {
		            // Nothing to cancel counts as success.
		            actionSuccess = true;
		        }
            }

            // 操作后的收藏状态与目标不一致时，切换为反向操作再执行一次
            if (mAction == ACTION_UN_FAVORITE) {
                // For example, a cancel that leaves isFavorite() true switches the next pass to
                // favorite. A cancel that leaves it false ends the loop.
                if (favoriteInfo.isFavorite()) {
                    mAction = ACTION_FAVORITE;
                }else{
                    isActionFinish = true;
                }
            } else if (mAction == ACTION_FAVORITE) {
                if (favoriteInfo.isFavorite()) {
                    isActionFinish = true;
                }else{
                    mAction = ACTION_UN_FAVORITE;
                }
            }
		} while (!isActionFinish);
		// The result is that of the last pass only.
		return actionSuccess;
	}

	@Override
	protected void onPostExecute(Boolean param) {
		OptimizeUtil.log((mAction == ACTION_FAVORITE)?"收藏微博":"取消收藏微博", this.mBeginTime);
	}

}
