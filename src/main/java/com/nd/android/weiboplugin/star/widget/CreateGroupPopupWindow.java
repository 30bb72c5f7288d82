/*
 * Shows a fixed-width popup where the user types a group name, checks its length after each edit,
 * and on confirm hands non-blank text to the registered callback before closing. Construction
 * inflates the layout, wires the buttons and text watcher, and dims the host activity. Dismissing
 * restores full opacity and drops the callback, so a reused popup needs setCreateListener again
 * before confirm reaches anyone. Passing true to the constructor swaps in the edit-name title.
 */
package com.nd.android.weiboplugin.star.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

import utils.ContentUtils;
import utils.DisplayUtil;

public class CreateGroupPopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Compared against the first value of the word count in the text watcher; going over it shows
	 * the hint and disables confirm.
	 */
	public static final int GROUP_NAME_WORD_LIMIT = 8; //关注圈名称长度限制：8个字符

	private Activity mContext;
	View contentview;
	EditText editText;
	TextView tvCancel, tvConfirm, tvWordHint, tvTitle;
	/**
	 * Receives the name on confirm; set to null when the popup is dismissed.
	 */
	ICreateGroupPopupWindow createListener;

	private TextWatcher mEditTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			float[] strLength = ContentUtils.getWordCount(s.toString(), false, GROUP_NAME_WORD_LIMIT);
			// Runs after every edit, including setText from setOriginalGroupName, so a prefilled
			// name over the limit starts with confirm disabled.
			if (strLength[0] > GROUP_NAME_WORD_LIMIT) {
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_exceed_hint));
				tvWordHint.setVisibility(View.VISIBLE);
				// Stops taps on confirm from reaching onClick until an edit brings the count back
				// within the limit.
				tvConfirm.setClickable(false);
			} else {
				tvWordHint.setVisibility(View.INVISIBLE);
				tvConfirm.setClickable(true);
			}			
		}
	};

	/** 点击“确定”按钮回调接口 */
	public interface ICreateGroupPopupWindow {
		void createRelationshipGroup(String groupName);
	}

	public void setCreateListener(ICreateGroupPopupWindow createListener) {
		this.createListener = createListener;
	}

	public CreateGroupPopupWindow(Activity context, ICreateGroupPopupWindow listener, boolean ischanged) {
		super(context);
		mContext = context;
		this.createListener = listener;
		init(ischanged);
	}

	/** 初始化 */
	private void init(boolean ischanged) {
		contentview = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.weibo_plugin_star_window_create_group, null);
		editText = (EditText) contentview.findViewById(R.id.edit_name);
		editText.setFocusable(true);
		editText.addTextChangedListener(mEditTextWatcher);
		tvCancel = (TextView) contentview.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		tvConfirm = (TextView)contentview.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(this);
		tvWordHint = (TextView)contentview.findViewById(R.id.tv_word_exceed_hint);
		tvTitle = (TextView)contentview.findViewById(R.id.tv_popup_title);
		if (ischanged) {
			tvTitle.setText(mContext.getResources().getString(R.string.weibo_plugin_star_title_edit_group_name));
		}
		setContentView(contentview);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				createListener = null;
				backgroundAlpha(mContext, 1.0f);
			}
		});
		setWidth(DisplayUtil.dip2px(mContext, 270));
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0);
		// The host is dimmed when the popup is constructed, not when it is shown.
		backgroundAlpha(mContext, 0.5f);					//添加背景透明度
        setBackgroundDrawable(new BitmapDrawable());        //添加一个透明drawable, 使得popwindow点击外部时消失
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            0.0-1.0
	 */
	public void backgroundAlpha(Activity ctx, float bgAlpha) {
		// Sets the opacity of the whole host window, so 0.5 makes it half transparent, and adds
		// the dim flag; the attributes must be set back for the change to apply.
		WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
		lp.alpha = bgAlpha; 	// 0.0-1.0
		ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		ctx.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			dismiss();
			break;

		case R.id.tv_confirm:
			// The trimmed check rejects whitespace-only names such as three spaces, which show the
			// cannot-be-empty hint; a valid name is passed untrimmed, so " a " arrives with its
			// spaces.
			if ((editText.getEditableText().toString().length() !=0 ) && (editText.getEditableText().toString().trim().length() != 0))  {
				if (createListener != null) {
					createListener.createRelationshipGroup(editText.getEditableText().toString());
				}
				// Dismiss must follow the callback, because dismissing sets createListener to
				// null.
				dismiss();
			} else {
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_cannot_be_null));
				tvWordHint.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
	
	public void setOriginalGroupName(String name) {
		// setText fires the watcher, so the limit check and confirm state follow the given name;
		// the cursor moves to the end, which is skipped for a null or empty name.
		editText.setText(name);
		if (!TextUtils.isEmpty(name)) {
			editText.setSelection(name.length());
		}
	}

}
