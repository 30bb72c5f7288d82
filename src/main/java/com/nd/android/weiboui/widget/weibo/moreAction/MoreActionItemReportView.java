/*
 * Report item. A click is only passed to the bridge's onReportItemClicked, and nothing else
 * happens here.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

public class MoreActionItemReportView extends MoreActionItemView {

    public MoreActionItemReportView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_report);
    }

    @Override
    int getIconResId() {
        return R.drawable.general_weibo_button_report;
    }

    @Override
    void onMoreActionItemClick() {
        // The bridge's return value has no further effect, because no default action follows.
        if (mBridge != null && mBridge.onReportItemClicked()) {
            return ;
        }
    }

}
