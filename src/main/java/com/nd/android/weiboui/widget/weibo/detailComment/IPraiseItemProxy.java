/*
 * Declares what a comment footer item must offer: binding a comment and a bridge callback,
 * updating the shown count and on/off state, exposing its view, and taking a click listener.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;

public interface IPraiseItemProxy {

    void setComment(MicroblogCommentExt commentInfo);

    void setCallback(CustomFooterView.Bridge bridge);

    void updateNum(long num);

    void updateStatus(boolean positive);

    View getFooterItemView();

    void setForceCloseSelectCircle(boolean forceCloseSelectCircle);

    void setOnClickListener(View.OnClickListener listener);
}
