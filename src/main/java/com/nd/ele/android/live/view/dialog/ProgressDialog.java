/*
 * Shows a loading dialog with a hint text passed through newInstance, and reports its dismissal to
 * an optional listener.
 */
package com.nd.ele.android.live.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;
import com.nd.hy.android.commons.data.Restore;

/**
 * 加载弹窗
 */

public class ProgressDialog extends BaseLiveDialogFragment {

    public static final String TAG = ProgressDialog.class.getSimpleName();

    private static final String HINT = "hint";

    /**
     * Uses the same key that newInstance stores in the arguments; afterCreate shows the hint as
     * is, and a null hint leaves the text empty.
     */
    @Restore(HINT)
    private String mHint;

    private IDismissListener mListener;

    public static ProgressDialog newInstance(String hint) {
        ProgressDialog dialog = new ProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(HINT, hint);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_progress;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        TextView textView = (TextView) mRootView.findViewById(R.id.tv_hint);
        textView.setText(mHint);
    }

    public void setDismissListener(IDismissListener listener) {
        mListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unlike CommonWarnDialog and InvitedToSpeakDialog, the base class handles the dismissal
        // before the listener is told.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public interface IDismissListener {
        void onDismiss();
    }

}
