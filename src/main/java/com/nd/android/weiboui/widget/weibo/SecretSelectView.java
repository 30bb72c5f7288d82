/*
 * A compound view that inflates the secret-select item layout and exposes only a setter for its
 * type label.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class SecretSelectView extends FrameLayout{

	private TextView mTvType;
	public SecretSelectView(Context context) {
		super(context);
		init();
	}

	public SecretSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Both constructors call this, so mTvType is bound before setTypeText can be used.
	 */
	private void init() {
		inflate(getContext(), R.layout.weibo_view_item_secret_select, this);
		mTvType = (TextView)findViewById(R.id.tv_type);
	}

	public void setTypeText(String content) {
		mTvType.setText(content);
	}

}
