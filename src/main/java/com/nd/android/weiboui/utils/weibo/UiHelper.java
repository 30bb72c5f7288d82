/*
 * Dims disabled UI: drawables drop to alpha 51 of 255 and views to 0.2, so both show at 20%
 * opacity.
 */
package com.nd.android.weiboui.utils.weibo;

import android.graphics.drawable.Drawable;
import android.view.View;

public class UiHelper {
	/**
	 * 设置图片的透明度
	 * 
	 * @param drawable
	 * @param enable
	 */
	public static void setDrawableEnable(Drawable drawable, boolean enable) {
		if (drawable != null) {
			drawable.setAlpha(enable ? 255 : 51);
		}
	}
	
	/**
	 * 设置组件是否有效并根据有效性设置视图透明度
	 * 
	 * @param view
	 * @param enable
	 */
	public static void setViewEnable(View view, boolean enable) {
		if (view != null) {
			view.setEnabled(enable);
			view.setAlpha(enable ? 1f : 0.2f);
		}
	}
}
