/*
 * Caps an EditText at a character count by saving the text before each edit and, when an edit
 * pushes the length past the limit, showing a toast and restoring the saved text with the cursor
 * at the end. The three TextWatcher callbacks must run in their usual order, because
 * afterTextChanged reads what the other two stored.
 */
package com.nd.android.weiboui.utils.vote;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票文本输入的时候限制字符数量（投票主题等）
 *
 */
public class VoteTextWatcher implements TextWatcher {
	private EditText edText;
	private CharSequence temp;
	private String befText;
	private Toast toast;
	private int limit;

	public VoteTextWatcher(EditText editText, int limit) {
		edText = editText;
		this.limit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		befText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
	}

	@Override
	public void afterTextChanged(Editable these) {
		// Disabled fields and a limit of zero or less are never checked.
		if(!edText.isEnabled() || limit <= 0) {
			return;
		}
		int befLength = befText.length();
		int length = temp.length();
		if (length > limit) {
			onLimit();
			// Only growth is undone. Example: limit 10, 10 characters, one typed gives 11 > 10 and
			// 10 < 11, so the old text comes back.
			if (befLength < length) {
				edText.setText(befText);
				Editable edt = edText.getText();
				if(edt != null) {//防止空指针
					Spannable spanText = (Spannable) edt;
					Selection.setSelection(spanText, edt.length());
				}
			}
		}
	}

	/**
	 * Subclasses can change the warning here; the revert still happens.
	 */
	protected void onLimit() {
		showToast();
	}

	private void showToast() {
		String msg = edText.getContext().getResources().getString(R.string.weibo_vote_create_edit_limit,limit);
		// One Toast is reused, so repeated hits update its text instead of queueing new toasts.
		if(toast == null) {
			toast = Toast.makeText(edText.getContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

}
