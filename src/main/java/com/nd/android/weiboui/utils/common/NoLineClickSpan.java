/*
 * A clickable span that draws text in a configured colour with no underline. It ignores both the
 * constructor text and clicks, so it only restyles the text.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;

/** 文字无下划线效果 */
public class NoLineClickSpan extends ClickableSpan {

	public NoLineClickSpan(String text) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {// 设置文字颜色并去掉下划线
		// The colour is read through AppFactory's application context, so the span does not need a
		// Context of its own.
		ds.setColor(AppFactory.instance().getApplicationContext().getResources().getColor(R.color.weibo_no_line_click));		
		ds.setUnderlineText(false);// 不显示下划线
	}

	@Override
	public void onClick(View widget) {
	}

}
