/*
 * Shows a confirmation dialog for closing a live session, with an audience count and a formatted
 * time passed in through newInstance. Both values travel as fragment arguments. afterCreate binds
 * and fills the text views, and the two buttons forward to an IClickListener set by the caller.
 * Neither button dismisses the dialog itself, so the listener decides what happens next.
 */
package com.nd.ele.android.live.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.util.TimeUtils;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;
import com.nd.hy.android.commons.data.Restore;

/**
 * 关闭直播弹窗
 */
public class CloseLiveDialog extends BaseLiveDialogFragment {

    public static final String TAG = CloseLiveDialog.class.getName();

    private static final String COUNT = "COUNT";

    private static final String TIME = "TIME";

    /**
     * Carries the same key that newInstance puts into the arguments; this class never calls
     * getArguments itself.
     */
    @Restore(COUNT)
    private int mCount;

    @Restore(TIME)
    private long mTime;

    private TextView mTvBtnAccept;
    private TextView mTvBtnCancel;
    private TextView mTvCountAudience;
    private TextView mTvCountTime;

    private IClickListener mListener;

    /**
     * Packs the count and the time into an arguments Bundle so they stay with the fragment rather
     * than going through a constructor.
     */
    public static CloseLiveDialog newInstance(int count, long time) {
        CloseLiveDialog dialog = new CloseLiveDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(COUNT, count);
        bundle.putLong(TIME, time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_close_live_warning;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Outside taps are ignored, so the dialog closes only through the caller's handling of a
        // button, or through a back press.
        this.getDialog().setCanceledOnTouchOutside(false);
        initViews();
        initEvents();
    }

    private void initViews() {
        mTvBtnAccept = (TextView) mRootView.findViewById(R.id.tv_btn_accept);
        mTvBtnCancel = (TextView) mRootView.findViewById(R.id.tv_btn_cancel);
        mTvCountAudience = (TextView) mRootView.findViewById(R.id.tv_count_audience);
        mTvCountAudience.setText(String.valueOf(mCount));
        mTvCountTime = (TextView) mRootView.findViewById(R.id.tv_count_time);
        // The value goes through TimeUtils.millisToString, so mTime is treated as milliseconds.
        mTvCountTime.setText(TimeUtils.millisToString(mTime));
    }

    private void initEvents() {
        mTvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With no listener set, both buttons do nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onReject();
                }
            }

        });
        mTvBtnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    mListener.onAccept();
                }
            }

        });
    }

    public void setOnClickListener(IClickListener listener) {
        mListener = listener;
    }

    public interface IClickListener {
        void onReject();

        void onAccept();
    }


}
