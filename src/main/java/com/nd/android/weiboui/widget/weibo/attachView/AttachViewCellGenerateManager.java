/*
 * Static factories for the extra children of attachment tiles. Each call returns a new view with
 * RelativeLayout params already set and visibility GONE. The caller adds it to a parent and makes
 * it visible when needed.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.widget.NdLoading;

/**
 * <h1>AttachViewCellGenerateManager</h1>
 * AttachView中各种cell的代理生成工厂，用于为AttachView中增加一个子View
 */
public class AttachViewCellGenerateManager {
	public static SecretCoverView generateScv(Context context) {
		SecretCoverView scv = new SecretCoverView(context);
		// MATCH_PARENT lets the cover span the whole tile once it is shown.
		scv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		scv.setVisibility(View.GONE);
		
		return scv;
	}
	
	public static NdLoading generateNdLoading(Context context) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);		
		// The loading indicator is centred over the tile and wraps its own size.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		NdLoading ndLoading = new NdLoading(context);
		ndLoading.setVisibility(View.GONE);
		ndLoading.setLayoutParams(lp);
		
		return ndLoading;
	}
	
	public static CirculateBackgroundView generateCbv(Context context) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		CirculateBackgroundView cvb = new CirculateBackgroundView(context);
		cvb.setLayoutParams(lp);
		// The background colour and the play drawable are set here, so callers only need to toggle
		// visibility.
		cvb.setBackgroundResource(R.color.weibo_list_item_audio_play_background);
		// The view starts hidden, like the other generated cells.
		cvb.setVisibility(View.GONE);
		cvb.setCirculateSrc(context, R.drawable.social_weibo_voice_play_left);
		
		return cvb;
	}
}
