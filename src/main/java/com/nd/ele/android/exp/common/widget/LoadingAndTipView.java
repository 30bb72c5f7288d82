/*
 * A FrameLayout overlay that shows loading, empty or failure screens through a StateViewManager
 * built over the inflated state container. Each show method makes this view visible first, while
 * dismissLoadingView hides the whole overlay and switches the manager back to content. Retry
 * clicks go to the listener held in a field. That field is set only when showFail gets a non-null
 * listener, so a later failure without a listener keeps the earlier one.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

public class LoadingAndTipView extends FrameLayout {

    /**
     * These constants choose the failure screen in the private showFail; the public showFail
     * always passes ERROR_LOADING.
     */
    public final static int ERROR_LOADING = 0;
    public final static int ERROR_NETWORK = 1;
    public final static int ERROR_OTHER = 2;
    public final static int ERROR_EMPTY_PAGE = 3;

    private StateViewManager mStateViewManager;
    private ClickRetryListener mClickRetryListener;

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        initStateView(context);
    }

    private void initStateView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ele_exp_com_view_state, this);
        FrameLayout flStateView = (FrameLayout) view.findViewById(R.id.fl_state_view);
        // The field is read at click time rather than when the manager is built, so a listener
        // supplied later still receives the retry, and with none set the click does nothing.
        mStateViewManager = StateViewManager.with(flStateView).retry(new RetryListener() {
            @Override
            public void onRetry() {
                if (mClickRetryListener != null) {
                    mClickRetryListener.onRetry();
                }
            }
        }).build();
    }

    public void showLoadingView() {
        setVisibility(VISIBLE);
        mStateViewManager.showLoading();
    }

    public void dismissLoadingView() {
        setVisibility(GONE);
        mStateViewManager.showContent();
    }

    public void showFail(String failContent, ClickRetryListener clickRetryListener) {
        showFail(ERROR_LOADING, failContent, clickRetryListener);
    }

    public void showEmpty() {
        setVisibility(VISIBLE);
        mStateViewManager.showEmpty();
    }

    public void showEmpty(String emptyTip) {
        setVisibility(VISIBLE);
        mStateViewManager.showEmpty(null, emptyTip, null);
    }

    /**
     * A null listener forces ERROR_EMPTY_PAGE, so a failure that cannot be retried shows
     * failContent as an empty-state message. ERROR_OTHER (2) has no case and falls to default,
     * showing the generic load failure.
     */
    private void showFail(int errorType, String failContent, ClickRetryListener clickRetryListener) {
        setVisibility(VISIBLE);
        if (clickRetryListener == null) {
            errorType = ERROR_EMPTY_PAGE;
        } else {
            mClickRetryListener = clickRetryListener;
        }
        switch (errorType) {
            case ERROR_LOADING:
                // The retry label comes from an app string resource; the retry itself reaches
                // mClickRetryListener through the RetryListener set up in initStateView.
                mStateViewManager.showBusinessFail(null, failContent, null,
                        AppContextUtil.getString(R.string.ele_exp_com_retry));
                break;
            case ERROR_NETWORK:
                mStateViewManager.showNetWorkFail();
                break;
            case ERROR_EMPTY_PAGE:
                mStateViewManager.showEmpty(null, failContent, null);
                break;
            default:
                mStateViewManager.showLoadFail();
        }
    }

    public interface ClickRetryListener {

        void onRetry();

    }

}
