/*
 * "Share to" item. A click goes to the bridge first and otherwise runs a share interaction for the
 * bound microblog.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

public class MoreActionItemShareView extends MoreActionItemView {

    private ShareInteraction mShareInteraction;

    public MoreActionItemShareView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_share_to);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_share;
    }

    @Override
    void onMoreActionItemClick() {
        // If the bridge returns true, the share interaction is skipped.
        if (mBridge != null && mBridge.onShareItemClicked()) {
            return ;
        }

        if (mMicroblogInfo == null) {
            return;
        }

        // The interaction is created once and reused. Its UI step starts the share event with this
        // item's context and view config.
        if (mShareInteraction == null) {
            mShareInteraction = new ShareInteraction() {
                @Override
                public void doUIJob() {
                    startShareEvent(MoreActionItemShareView.this.mContext, MoreActionItemShareView.this.mViewConfig);
                }
            };
        }
        mShareInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }

}
