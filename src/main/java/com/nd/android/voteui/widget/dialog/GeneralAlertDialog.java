/*
 * Builds a centered, full-width modal dialog with an optional title, a body and left and right
 * buttons. The body is either read-only text or an edit field. Callers chain the setters, each
 * returning the dialog, then show it. Button taps are only passed to the OnDialogListener. The
 * dialog can't be cancelled and the click handlers never dismiss it, so caller code must call
 * dismiss to close it. getContent reads from whichever body view setEditable last chose.
 */
package com.nd.android.voteui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class GeneralAlertDialog extends Dialog {

    public interface OnDialogListener {
        void OnLeftClick();

        void OnRightClick();
    }

    private TextView mTitleView;
    private TextView mContentView;
    private EditText mContentEditView;
    private Button mLeftBtn;
    private Button mRightBtn;
    private OnDialogListener mListener;
    private boolean mIsEditable;

    public GeneralAlertDialog(Context context) {
        this(context, R.style.Vote_GeneralDialogStyle, null);
    }

    public GeneralAlertDialog(Context context, OnDialogListener listener) {
        this(context, R.style.Vote_GeneralDialogStyle, listener);
    }

    public GeneralAlertDialog(Context context, int theme, OnDialogListener listener) {
        super(context, theme);
        initViews(context, listener);
    }

    private void initViews(Context context, OnDialogListener listener) {
        setContentView(R.layout.vote_general_alert_dialog);
        mTitleView = (TextView) findViewById(R.id.dialog_title);
        mContentView = (TextView) findViewById(R.id.dialog_content);
        mContentEditView = (EditText) findViewById(R.id.dialog_content_editText);
        mLeftBtn = (Button) findViewById(R.id.dialog_leftBtn);
        mRightBtn = (Button) findViewById(R.id.dialog_rightBtn);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // MATCH_PARENT stretches the window across the screen, while the height follows the
        // content.
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        // Neither outside touches nor the back key close the dialog, so closing is left to caller
        // code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mListener = listener;
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnLeftClick();
                }
            }
        });
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnRightClick();
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public String getContent() {
        // In editable mode the typed text is trimmed of surrounding whitespace; read-only text
        // comes back unchanged. mIsEditable starts false, so without setEditable the read-only
        // view is read.
        return mIsEditable ? mContentEditView.getText().toString().trim() : mContentView.getText().toString();
    }

    public GeneralAlertDialog setTitle(String title) {
        // A null or empty title leaves the title view's visibility and text as they were.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
        return this;
    }

    public GeneralAlertDialog setMsg(String msg) {
        // Both body views get the message, so setEditable can come before or after and the chosen
        // view still shows it. In editable mode it serves as prefilled input.
        mContentView.setText(msg);
        mContentEditView.setText(msg);
        return this;
    }

    public GeneralAlertDialog setMsg(CharSequence msg) {
        mContentView.setText(msg);
        mContentEditView.setText(msg);
        return this;
    }

    public GeneralAlertDialog setLeftBtnText(String text) {
        // Null or empty text keeps the label from the layout.
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
        return this;
    }

    public GeneralAlertDialog setRightBtnText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightBtn.setText(text);
        }
        return this;
    }

    public GeneralAlertDialog setHintText(String msg) {
        mContentEditView.setHint(msg);
        return this;
    }

    public GeneralAlertDialog setEditable(boolean editable) {
        mIsEditable = editable;
        if (editable) {
            mContentView.setVisibility(View.GONE);
            mContentEditView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentEditView.setVisibility(View.GONE);
        }
        return this;
    }

    public void setDigitsKeyListener(DigitsKeyListener listener){
        // Limits which characters can be typed into the edit field. Null keeps the current key
        // listener.
        if(listener !=null) {
            mContentEditView.setKeyListener(listener);
        }
    }

}
