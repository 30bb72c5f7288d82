/*
 * Image span whose static helpers render an inflated layout into a bitmap placeholder; the
 * one-argument form uses the secret image-holder layout.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.app.factory.leadership.R;

public class MyImageSpan extends ImageSpan {
	
	public MyImageSpan(Context context, Bitmap b) {
		super(context, b);
	}
	
	public static Bitmap generantePlaceHolder(Context context) {
		final int resId = R.layout.weibo_view_secret_imageholder;
		return generantePlaceHolder(context, resId);
	}
	
	public static Bitmap generantePlaceHolder(Context context, int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root's layout params are not applied before the
		// snapshot.
		View root = inflater.inflate(resId, null);
		return ImageUtils.shapshotView(root);
	}
}
