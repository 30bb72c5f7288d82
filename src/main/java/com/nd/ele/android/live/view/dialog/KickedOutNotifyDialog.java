/*
 * Shows a kicked-out notice that counts down from 3 seconds and closes itself at zero. afterCreate
 * binds the tip view, starts an RxJava interval that decrements mTime and redraws the highlighted
 * text each second, and sets a static showing flag. Every dismissal path stops the interval and
 * goes through notifyDismissed, which notifies the listener and clears the flag at most once per
 * instance.
 */
package com.nd.ele.android.live.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveDialogFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 踢出通知
 *
 */
public class KickedOutNotifyDialog extends BaseLiveDialogFragment {

    /**
     * Seconds left: shown as 3 at start, then 2, 1 and 0 on the later ticks, and the tick that
     * reaches 0 dismisses.
     */
    private int mTime = 3;

    private static boolean isShow = false;

    private Subscription mSubscription;

    /**
     * Guards notifyDismissed, since both dismiss and onDismiss reach it for the same close.
     */
    private boolean mDismissNotified = false;

    private IDismissListener mDismissListener;

    private TextView mTvLiveTip;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_dialog_kicked_out;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        startCountDown();
        isShow = true;
    }

    public static boolean isShow() {
        return isShow;
    }


    private void initViews() {
        mTvLiveTip = (TextView) mRootView.findViewById(R.id.tv_live_tip);
    }

    private void startCountDown() {
        // Set at once because the interval's first tick arrives only after 1000 ms.
        mTvLiveTip.setText(getTip(mTime));
        // The timer runs on the io scheduler but is observed on the main thread, so setText and
        // dismiss in the callbacks run on the UI thread.
        mSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        --mTime;
                        mTvLiveTip.setText(getTip(mTime));
                        if (mTime <= 0) {
                            dismiss();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A timer error closes the dialog instead of leaving the countdown stuck.
                        dismiss();
                    }
                });
    }

    private SpannableString getTip(int time) {
        SpannableString spannableString = new SpannableString(getString(R.string
                .ele_live_kicked_out_tip, time));
        // indexOf finds the first occurrence of the number in the formatted tip, and the span is
        // one character wide, which covers the single-digit values 3 to 0.
        int startIndex = spannableString.toString().indexOf(String.valueOf(time));
        int endIndex = startIndex + 1;
        int whiteColor = getResources().getColor(R.color.color1);
        int gray = getResources().getColor(R.color.color14);
        // The whole text is first colored color1, then the number is recolored with color14 on
        // top.
        spannableString.setSpan(new ForegroundColorSpan(whiteColor), 0,
                spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(gray), startIndex, endIndex, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void dismiss() {
        if (mSubscription != null) {
            // Unsubscribing before the base dismiss keeps later ticks from calling setText or
            // dismiss on a closing dialog.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.dismiss();
        // Dismissals that bypass this method, such as back press, are handled in onDismiss; the
        // listener is notified and isShow cleared only once either way.
        notifyDismissed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        notifyDismissed();
    }

    private void notifyDismissed() {
        if (mDismissNotified) {
            return;
        }
        mDismissNotified = true;
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
        isShow = false;
    }

    public void setOnDismissListener(IDismissListener listener) {
        mDismissListener = listener;
    }

    public interface IDismissListener {
        void onDismiss();
    }

}
