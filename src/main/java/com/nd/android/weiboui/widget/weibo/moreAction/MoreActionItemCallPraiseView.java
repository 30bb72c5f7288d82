/*
 * Call-praise item. A click goes to the bridge first and otherwise runs a call-praise interaction
 * for the bound microblog.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

public class MoreActionItemCallPraiseView extends MoreActionItemView {

    private CallPraiseInteraction mCallPraiseInteraction;

    public MoreActionItemCallPraiseView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_call_praise);
    }

    @Override
    int getIconResId() {
        return R.drawable.weibo_selector_bottompopup_icon_praise;
    }

    @Override
    void onMoreActionItemClick() {

        // If the bridge returns true, the click is consumed and nothing else runs.
        if (mBridge != null && mBridge.onCallPraiseItemClicked()) {
            return;
        }

        if (mMicroblogInfo == null) {
            return;
        }

        // The interaction is created once and reused. Its UI step starts the call-praise event
        // with this item's context.
        if (mCallPraiseInteraction == null) {
            mCallPraiseInteraction = new CallPraiseInteraction() {
                @Override
                public void doUIJob() {
                    startCallPraiseEvent(MoreActionItemCallPraiseView.this.mContext);
                }
            };
        }
        mCallPraiseInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}
