/*
 * Shows a live-session notice with the scheduled time, using one of two button layouts chosen by
 * the isExit argument. newInstance passes the start and end times as strings along with the flag.
 * afterCreate reads them, picks the tip and time text, and routes all three buttons to this
 * class's onClick. Close and continue only dismiss, while leave dismisses and then calls the
 * IClickListener. A static flag records whether a notice is showing and is cleared on every
 * dismissal, which also fires the optional IDismissListener.
 */
package com.nd.ele.android.live.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.util.DateUtil;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;

/**
 * 直播通知
 */
public class LiveNotifyDialog extends BaseLiveDialogFragment implements View.OnClickListener {

    private String startTime;
    private String endTime;

    private TextView tvLiveTip;
    private TextView tvLiveTime;
    private Button btnClose;
    private LinearLayout llLeave;
    private Button btnLeave;
    private Button btnContinnue;

    /**
     * Static, so every instance shares one flag.
     */
    private static boolean isShow = false;

    private IClickListener listener;
    private boolean isExit;

    private IDismissListener mDismissListener;

    public static LiveNotifyDialog newInstance(String startTime, String endTime, boolean isExit) {
        LiveNotifyDialog dialog = new LiveNotifyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);
        bundle.putBoolean("is_exit", isExit);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_notify;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        initEvent();
        isShow = true;
    }

    public static boolean isShow() {
        return isShow;
    }

    private void initEvent() {
        btnClose.setOnClickListener(this);
        btnLeave.setOnClickListener(this);
        btnContinnue.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            startTime = bundle.getString("start_time");
            endTime = bundle.getString("end_time");
            // Without arguments isExit stays false and both time strings stay null.
            isExit = bundle.getBoolean("is_exit");
        }
    }

    private void initView() {
        tvLiveTip = (TextView) mRootView.findViewById(R.id.tv_live_tip);
        tvLiveTime = (TextView) mRootView.findViewById(R.id.tv_live_time);
        btnClose = (Button) mRootView.findViewById(R.id.btn_close);
        btnLeave = (Button) mRootView.findViewById(R.id.btn_leave);
        btnContinnue = (Button) mRootView.findViewById(R.id.btn_continue_study);
        llLeave = (LinearLayout) mRootView.findViewById(R.id.ll_leave);

        // 处理按钮展示
        if (isExit) {
            // 如果是退出直播
            llLeave.setVisibility(View.VISIBLE);
            // Exit mode shows the leave and continue pair and hides close; the other mode shows
            // only close.
            btnClose.setVisibility(View.GONE);
        } else {
            llLeave.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        }

        // 处理提示和时间文案
        long start = Long.valueOf(startTime);
        // The times are parsed as decimal longs and compared with System.currentTimeMillis, so
        // both are expected to be millisecond timestamps.
        long end = Long.valueOf(endTime);
        long current = System.currentTimeMillis();
        // Exit mode always shows the leave prompt. Otherwise, a start still in the future gives
        // the please-expect text with a start-time label. A start already past, whether the
        // session is running or over, gives the arrangement text with the bare time range.
        if (isExit) {
            tvLiveTip.setText(R.string.ele_live_leave_confirm);
            tvLiveTime.setText(getString(R.string.ele_live_live_arrange_time, getTime()));
        } else if (current < start) {
            tvLiveTip.setText(getString(R.string.ele_live_please_expect));
            tvLiveTime.setText(getString(R.string.ele_live_live_start_time, getTime()));
        } else {
            tvLiveTip.setText(getString(R.string.ele_live_live_arrangement));
            tvLiveTime.setText(getTime());
        }
    }

    /**
     * 拼接时间文案
     * @return 时间
     */
    private String getTime() {
        // The arguments are parsed again here rather than taken from initView.
        long start = Long.valueOf(startTime);
        long end = Long.valueOf(endTime);

        String dateText = "";
        // Only start decides the year format: when start is not today, both ends use MM-dd HH:mm
        // if start is in this year, and yyyy-MM-dd HH:mm otherwise. When start is today, end keeps
        // the short HH:mm only if it is also today. For example, 09:00 today to 10:00 tomorrow
        // becomes the today label followed by 09:00 and tomorrow's month-day with 10:00.
        if (DateUtil.isToday(start)) {
            if (DateUtil.isToday(end)) {
                dateText = getString(R.string.ele_live_today) + getString(R.string.ele_live_time,
                        DateUtil.parseDate(start, "HH:mm"),
                        DateUtil.parseDate(end, "HH:mm"));

            } else {
                dateText = getString(R.string.ele_live_today) + getString(R.string.ele_live_time,
                        DateUtil.parseDate(start, "HH:mm"),
                        DateUtil.parseDate(end, "MM-dd HH:mm"));
            }
        } else {

            if (DateUtil.isThisYear(start)){
                dateText = getString(R.string.ele_live_time, DateUtil.parseDate(start,
                        "MM-dd HH:mm"), DateUtil.parseDate(end, "MM-dd HH:mm"));
            } else {
                dateText = getString(R.string.ele_live_time, DateUtil.parseDate(start,
                        "yyyy-MM-dd HH:mm"), DateUtil.parseDate(end, "yyyy-MM-dd HH:mm"));
            }

        }
        return dateText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Leave dismisses first and then calls leaveLive, so the listener runs while the dialog is
        // already closing.
        if (id == R.id.btn_close || id == R.id.btn_continue_study) {
            dismiss();
        } else if (id == R.id.btn_leave) {
            dismiss();
            listener.leaveLive();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared here and in onDismiss, which also covers a back press.
        isShow = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cleared before the listener runs, so a listener that checks isShow already sees false.
        isShow = false;
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    public void setOnDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    public interface IDismissListener {
        void onDismiss();
    }

    public interface IClickListener {
        void leaveLive();
    }

    public void setOnClickListener(IClickListener listener) {
        this.listener = listener;
    }

}
