/*
 * Toggles a microblog's favorite state. It flips the flag and adjusts the count on the local
 * FavoriteInfo first, records statistics, then starts a FavoriteAsyncTask to send the change.
 * doUIJob is called at once, so the UI shows the new state before the request finishes.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.FavoriteAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

import utils.EventAspect;

public abstract class CollectInterction implements IAbstractInterAction {
    private FavoriteAsyncTask mFavoriteTask;

    @Override
    public void doBussiness(Context context, MicroblogInfoExt mMicroblog, ViewConfig viewConfig) {
        // 收藏或取消收藏
        FavoriteInfo favoriteInfo = mMicroblog.getFavoriteInfo();
        // Set to 1 when cancelling a favorite and 0 when adding one, then passed to
        // FavoriteAsyncTask.
        int actionType;
        if (favoriteInfo.isFavorite()) {
            EventStatistics.onEventValue(context, "microblog_cancel_favorite_microblog");
            favoriteInfo.setIsFavorite(false);
            favoriteInfo.setCount(favoriteInfo.getCount() - 1);
            actionType = 1;

            //统计计划
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_favorite", null);
        } else {
            EventStatistics.onEventValue(context, "microblog_favorite_microblog");
            favoriteInfo.setIsFavorite(true);
            favoriteInfo.setCount(favoriteInfo.getCount() + 1);
            actionType = 0;

            //统计计划
            EventAspect.statisticsEvent(context, "social_weibo_action_favorite", null);
        }

        // While an earlier task is still RUNNING, no new task is started, but the local flag and
        // count have already been flipped above.
        if (mFavoriteTask == null || mFavoriteTask.getStatus() != AsyncTask.Status.RUNNING) {
            mFavoriteTask = new FavoriteAsyncTask(mMicroblog, actionType, context, viewConfig);
            WbAsyncTask.executeOnExecutor(mFavoriteTask);
        }

        // Called synchronously on the caller's thread, right after the local state changes.
        doUIJob();
    }

    public abstract void doUIJob();
}
