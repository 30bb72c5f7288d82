/*
 * A compound view for picking a reward amount. It has minus and plus buttons around an editable
 * number, a type label and a radio icon that shows whether it is chosen, and it reports the amount
 * as a SecretUnlockInfo. The buttons parse the field, step it by one and write it back. Every
 * change to the field then passes through NumLimitWatch, which keeps the value between 1 and the
 * maximum for the current reward type. Call setRewardType before values are entered, or the type-0
 * limit applies.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.WeiboComponent;

public class SecretRewardSubView extends FrameLayout {

	private ImageView mMinusIv, mPlusIv, mSecretChooseIv;
	private EditText mEtNum;
	private TextView mTvType;
	/**
	 * Picks the upper limit that NumLimitWatch enforces: 0 and 1 each have a maximum, and any
	 * other value gets no upper clamp. It defaults to 0.
	 */
	private int mRewardType;

	public SecretRewardSubView(Context context) {
		super(context);
		init();
	}

	public SecretRewardSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		inflate(getContext(), R.layout.weibo_view_item_secret_reward, this);
		mMinusIv = (ImageView) findViewById(R.id.iv_minus);
		mPlusIv = (ImageView) findViewById(R.id.iv_plus);
		mSecretChooseIv = (ImageView) findViewById(R.id.iv_secret_choose);
		mEtNum = (EditText)findViewById(R.id.et_num);
		mTvType = (TextView)findViewById(R.id.tv_type);
		initListener();
	}




	private void initListener() {
		mMinusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or unparsable text counts as 0. Minus on an empty field writes "-1", which
				// the watcher resets to "1". Minus from 1 writes "0", which the watcher also turns
				// into "1".
				int rewardNum = 0;
				try {
					rewardNum = Integer.parseInt(mEtNum.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				rewardNum--;

				mEtNum.setText(String.valueOf(rewardNum));
			}
		});

		mPlusIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int rewardNum = 0;
				try {
					rewardNum = Integer.parseInt(mEtNum.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Stepping past the type's maximum writes the larger value, and the watcher then
				// pulls it back down to the maximum.
				rewardNum++;

				mEtNum.setText(String.valueOf(rewardNum));
			}
		});

		// The watcher calls setText on this same field, which re-enters it. The loop ends because
		// a value already in range takes the early return.
		mEtNum.addTextChangedListener(new NumLimitWatch());
	}

	public void setRewardType(int type) {
		mRewardType = type;
	}

	public void setTypeText(String content) {
		mTvType.setText(content);
	}

	public void updateChooseState(boolean choose) {
		if (choose) {
			mSecretChooseIv.setImageResource(R.drawable.general_radiobutton_icon_pressed);
		} else {
			mSecretChooseIv.setImageResource(R.drawable.general_radiobutton_icon_normal);
		}
	}

	/**
	 * Only the unlock number is filled in. Empty or unparsable text reports 0.
	 */
	public SecretUnlockInfo getCurrentInfo() {
		SecretUnlockInfo secretUnlockInfo = new SecretUnlockInfo();
		int num = 0;
		try {
			num = Integer.parseInt(mEtNum.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		secretUnlockInfo.setUnlockNum(num);
		return secretUnlockInfo;
	}

	/**
	 * This goes through the watcher, so 0, negative or over-limit values are clamped like typed
	 * input.
	 */
	public void setEtNum(int num) {
		mEtNum.setText(num + "");
	}


	private class NumLimitWatch implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			int num = 0;
			try {
				// An empty field is left alone so the user can clear it while typing.
				if (s.toString().equals("")) {
					return;
				}

				// Any leading zero replaces the whole text with "1": "05" becomes 1, not 5.
				if (s.toString().startsWith("0")) {
					mEtNum.setText("1");
					return;
				}

				// Text too long for an int, or a bare "-", throws here. num stays 0, "0" is
				// written, and the re-entered watcher turns it into "1".
				num = Integer.parseInt(s.toString());

				// reward type 0 is e-money, 1 is flowers; each has its own upper limit
				if (num <= 0) {
					num = 1;
				} else if (mRewardType == 0 && num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT) {
					num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
				} else if (mRewardType == 1 && num > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT) {
					num = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
				} else {
					// The value is already in range, so there is no setText, which would otherwise
					// recurse forever.
					return;
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			mEtNum.setText( num + "");
		}
	}
}
