/*
 * Provides a loading dialog with an optional message, background and progress drawable. Builder
 * collects the options, and build() creates the dialog, sets the loading layout as content and
 * then applies them. The dialog's setMessage, setDialogBg and setProgressBar find views by id, so
 * the content view must be set first. show(String) and show(int) update the message and then
 * display the dialog.
 */
package com.nd.android.voteui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class VoteLoadDialog extends Dialog {

	public VoteLoadDialog(Context context) {
		super(context);
	}

	public VoteLoadDialog(Context context, int theme) {
		super(context, theme);
	}

	public void show(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			setMessage(msg);
		}
		show();
	}

	public void show(int message) {
		// show(int) needs a positive id, while setMessage(int) accepts any non-zero one. A
		// negative id is skipped here but applied by a direct setMessage call.
		if (message > 0) {
			setMessage(message);
		}
		show();
	}

	public void setMessage(int message) {
		if (message != 0) {
			TextView txt = (TextView) findViewById(R.id.progressDialog_text);
			// The text view is forced visible only when a message is applied; otherwise the
			// layout's setting stands.
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
			txt.invalidate();
		}
	}

	public void setMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			TextView txt = (TextView) findViewById(R.id.progressDialog_text);
			txt.setVisibility(View.VISIBLE);
			txt.setText(message);
			txt.invalidate();
		}
	}

	private void setDialogBg(int dialogBg) {
		View dialogBgView = findViewById(R.id.progressDialog_bg);
		if (dialogBg != 0) {
			dialogBgView.setBackgroundResource(dialogBg);
		}
	}

	private void setProgressBar(Drawable drawable) {
		if (drawable != null) {
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressDialog_bar);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setIndeterminateDrawable(drawable);
		}
	}

	public static class Builder {
		private Context mContext;
		private boolean cancelable = true;
		private DialogInterface.OnCancelListener cancelListener = null;
		private int style = R.style.Vote_CommonDialogNoBgStyle;
		private int gravity = Gravity.CENTER;
		private int width = LayoutParams.WRAP_CONTENT;
		private int height = LayoutParams.WRAP_CONTENT;
		private int dialogBgId = 0;
		private int drawableId = 0;
		private int msgId = 0;
		private String msgString = null;
		private int textColor;

		public VoteLoadDialog build(Context context) {
			mContext = context;
			final VoteLoadDialog dialog = new VoteLoadDialog(mContext, style);
			dialog.setContentView(R.layout.vote_loading_dialog);
			dialog.setTitle("");
			// The id goes first and the string second, so when both are given, a non-empty string
			// replaces the id's text.
			dialog.setMessage(msgId);
			dialog.setMessage(msgString);
			dialog.setDialogBg(dialogBgId);
			// With 0 the layout's progress bar stays as it is; only a positive id loads a
			// drawable.
			if (drawableId > 0) {
				dialog.setProgressBar(mContext.getResources().getDrawable(drawableId));
			}

			// A textColor of 0 counts as unset, so the layout's text color stays.
			if (textColor != 0) {
				TextView txt = (TextView) dialog.findViewById(R.id.progressDialog_text);
				txt.setTextColor(textColor);
			}

			dialog.setCancelable(cancelable);
			dialog.setOnCancelListener(cancelListener);
			dialog.setCanceledOnTouchOutside(false);

			Window dialogWindow = dialog.getWindow();
			WindowManager windowManager = dialogWindow.getWindowManager();
			dialogWindow.setGravity(gravity);
			// setLayout applies the requested size, but the width is then overwritten with 45% of
			// the default display width. For example, 1080 px gives (int)(1080 * 0.45) = 486 px.
			// Only the height from setDialogDimen survives.
			dialogWindow.setLayout(width, height);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			Display display = windowManager.getDefaultDisplay();
			lp.width = (int) (display.getWidth() * 0.45);
			dialogWindow.setAttributes(lp);

			return dialog;
		}

		public Builder setDialogStyle(int style) {
			if (style != 0) {
				this.style = style;
			}
			return this;
		}

		public Builder setDialogDimen(int width, int height) {
			// A zero side keeps its WRAP_CONTENT default.
			if (width != 0)
				this.width = width;
			if (height != 0)
				this.height = height;
			return this;
		}

		public Builder setCenterVertical(boolean isCenterVertical) {
			// False pins the dialog to the top, centered horizontally. True leaves the gravity
			// unchanged, so it does not undo an earlier false.
			if (!isCenterVertical)
				this.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			return this;
		}

		/*
		 * 该属性是个Builder模式 默认为true
		 */
		public Builder setCanceable(boolean isCancelable) {
			this.cancelable = isCancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		public Builder setMessage(String msg) {
			msgString = msg;
			return this;
		}

		public Builder setMessage(int msgId) {
			this.msgId = msgId;
			return this;
		}

		public Builder setTextColor(int textColor) {
			this.textColor = textColor;
			return this;
		}

		public Builder setDialogBg(int dialogBgId) {
			this.dialogBgId = dialogBgId;
			return this;
		}

		public Builder setProgressBar(int drawableId) {
			this.drawableId = drawableId;
			return this;
		}
	}

}
