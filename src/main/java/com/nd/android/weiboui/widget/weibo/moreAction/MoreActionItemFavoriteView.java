/*
 * Favorite item. Its label and icon toggle between collect and cancel-collect, based on the bound
 * microblog's favorite info. A click that the bridge does not consume runs a collect interaction.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

public class MoreActionItemFavoriteView extends MoreActionItemView {

    private CollectInterction mCollectInteraction;
    private boolean mIsFavorited;

    public MoreActionItemFavoriteView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);

        // Missing microblog or favorite info is treated as not favorited. The view is refreshed at
        // once so the label and icon match.
        if (mMicroblogInfo != null && mMicroblogInfo.getFavoriteInfo() != null) {
            mIsFavorited = mMicroblogInfo.getFavoriteInfo().isFavorite();
        } else {
            mIsFavorited = false;
        }
        refreshViewWithStatus();
    }

    /**
     * Favorited shows the cancel-collect label with the nocollect icon, and otherwise the collect
     * label with the collect icon.
     */
    protected void refreshViewWithStatus() {
        if (mIsFavorited) {
            setActionName(mContext.getString(R.string.weibo_cancel_collect));
            setIconSourceId(R.drawable.general_bottom_button_nocollect);
        } else {
            setActionName(mContext.getString(R.string.weibo_collect));
            setIconSourceId(R.drawable.general_bottom_button_collect);
        }
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_collect);
    }

    @Override
    int getIconResId() {
        // This runs from the base constructor before any microblog is bound. At that point
        // mIsFavorited is still false, so the item first shows the collect icon.
        return mIsFavorited ? R.drawable.general_bottom_button_nocollect
                : R.drawable.general_bottom_button_collect;
    }

    @Override
    void onMoreActionItemClick() {

        if (mBridge != null && mBridge.onFavoriteItemClicked()) {
            return;
        }

        if (mMicroblogInfo == null) {
            return;
        }

        if (mCollectInteraction == null) {
            // The interaction is created once and reused. Its UI step is empty, so this class does
            // not re-read the favorite state after the interaction.
            mCollectInteraction = new CollectInterction() {
                @Override
                public void doUIJob() {
                }
            };
        }
        mCollectInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}
