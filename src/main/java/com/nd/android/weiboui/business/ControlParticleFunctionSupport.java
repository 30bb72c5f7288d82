/*
 * Helpers for embedding a weibo view: one returns the mood view proxy from the view factory, the
 * other parses a weibo content string, builds its view and measures its natural height in dp.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.smartcan.commons.util.helper.Tools;

public class ControlParticleFunctionSupport  {

    public static MicroblogViewFactory.MicroblogMoodViewProxy getWeiboView(@NonNull Context context) {
        return MicroblogViewFactory.getMicroblogMoodView(context);
    }

    /**
     * 测量微博内容视图的高度(dp)
     */
    public static int getHeightView(@NonNull Context context, String weiboContent) {
        // Empty content or a view that could not be built both give 0.
        if (!TextUtils.isEmpty(weiboContent)) {
            View weiboView = null;
            MicroblogInfoExt microblogInfo = WeiboUtil.getMicroblogInfo(weiboContent);
            weiboView = WeiboUtil.generateWeiboView(context, microblogInfo, true);
            if (weiboView != null) {
                // UNSPECIFIED with size 0 lets the view choose its own size, so the result is the
                // unconstrained content height rather than a height fitted to a given width.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                weiboView.measure(widthSpec, heightSpec);
                // Converts the measured height from pixels to dp.
                return Tools.pxToDip(context, weiboView.getMeasuredHeight());
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

}
