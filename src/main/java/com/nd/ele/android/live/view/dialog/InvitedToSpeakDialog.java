/*
 * Asks the user to accept or reject an invitation to speak. The choice is reported at once through
 * the click callbacks, and again on dismissal as a boolean saying whether it was accepted. A
 * static flag records whether the dialog is showing; afterCreate sets it and onDismiss clears it.
 */
package com.nd.ele.android.live.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;

/**
 * 被邀弹窗
 */
public class InvitedToSpeakDialog extends BaseLiveDialogFragment {

    private Button mBtnReject;
    private Button mBtnAccept;

    /**
     * Static, so every instance shares one flag and callers can read it through isShow without a
     * reference to a dialog.
     */
    private static boolean isShow;

    private IClickListener mClickListener;
    private IDismissListener mDismissListener;

    private boolean mIsAccept;


    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_invite_to_speak;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvent();
        isShow = true;
        // Outside taps are ignored, so the dialog closes through a button or a back press.
        getDialog().setCanceledOnTouchOutside(false);
    }

    public static boolean isShow() {
        return isShow;
    }

    private void initView() {
        mBtnReject = (Button) mRootView.findViewById(R.id.btn_reject);
        mBtnAccept = (Button) mRootView.findViewById(R.id.btn_accept);
    }

    private void initEvent() {
        mBtnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onReject();
                }
                dismiss();
            }
        });

        mBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that onDismiss can report true; reject and back press
                // leave it false.
                mIsAccept = true;
                if (mClickListener != null) {
                    mClickListener.onAccept();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mDismissListener != null) {
            mDismissListener.onDismiss(mIsAccept);
        }
        isShow = false;
        // Reset after reporting, so an accept does not carry over if the same instance is shown
        // again.
        mIsAccept = false;
        super.onDismiss(dialog);
    }

    public void setOnClickListener(IClickListener listener) {
        mClickListener = listener;
    }

    public void setOnDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    public interface IClickListener {
        void onReject();

        void onAccept();
    }

    public interface IDismissListener {
        void onDismiss(boolean isAccept);
    }

}
