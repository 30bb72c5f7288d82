/*
 * Polls the status of an order through a query that a subclass supplies, retrying every five
 * seconds, and reports one final outcome to a listener. query resets the state and calls the
 * private queryOrder, which counts the attempt and passes a callback to the abstract
 * queryOrder(ICallback). That callback reports success, reports the fifth attempt's outcome, fails
 * at once when offline, or posts a delayed handler message. The message runs the next attempt only
 * if getMsgValue() still matches. The Handler binds to the looper of the thread that builds the
 * object, so retries run on that thread.
 */
package com.nd.android.voteui.module.payment.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.utils.NetworkUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public abstract class BasePayQuery<Q, R> {

    /**
     * Message type that marks a scheduled retry, so other messages on this handler are ignored.
     */
    private static final int MSG_ID = 123456;
    /**
     * Delay in milliseconds between the end of one attempt and the start of the next.
     */
    private static final long DIFF = 5000;
    /**
     * Attempt number whose result is final, whatever it is.
     */
    private static final int MAX_COUNT = 5;

    private static final String MSG_KEY = "queryKey";

    /**
     * Attempts made for the current query; reset to 0 by query and raised before each call.
     */
    private int mCount = 0;
    private Handler mHandler;
    protected Q mQueryData;
    private IOrderQueryListener mListener;

    protected BasePayQuery() {

        init();

    }

    private void init() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ID) {
                    Bundle bundle = msg.getData();
                    if ((bundle != null) && ((bundle.containsKey(MSG_KEY)))) {
                        // only poll again if the message still belongs to the current query
                        String msgValue = bundle.getString(MSG_KEY);
                        if ((!TextUtils.isEmpty(msgValue)) && (msgValue.equals(getMsgValue()))) {
                            BasePayQuery.this.queryOrder();
                        } else {
                            // A retry message whose key is empty or stale ends the poll as a
                            // failure with a null exception.
                            BasePayQuery.this.handleOnQueryFail(null);
                        }
                    }
                }
            }
        };
    }

    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void query(Q order, IOrderQueryListener listener) {
        // Drops a retry still pending from an earlier query, so the earlier poll does not run
        // against the new order data.
        mHandler.removeMessages(MSG_ID);
        this.mQueryData = order;
        mCount = 0;
        mListener = listener;
        queryOrder();
    }

    private void queryOrder() {
        // The first attempt makes this 1. Failed attempts 1 to 4 each post a retry, so with
        // five-second gaps the fifth result arrives after about 20 seconds plus query time.
        mCount++;

        ICallback<R> callback = new ICallback<R>() {

            @Override
            public void onCompleted(boolean isSuccess, R data, Exception exception) {
                if (valid(data)) {

                    handleOnQuerySuccess(data);

                } else if (mCount == MAX_COUNT) {

                    // On the last attempt a successful call is reported as success even when
                    // valid(data) rejected the data.
                    if (isSuccess)
                        handleOnQuerySuccess(data);
                    else
                        handleOnQueryFail(exception);

                } else {
                    // Without a network connection the poll stops now instead of waiting for the
                    // remaining attempts.
                    if (!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext()))
                    {
                        handleOnQueryFail(exception);
                    }
                    else
                    {
                        sendQueryMessage();
                    }

                }
            }

        };

		queryOrder(callback);
    }

    private final void handleOnQuerySuccess(R data) {
        // Clears pending retries before the listener is told, so no further attempt fires after
        // the outcome.
        destroy();
        if (mListener != null)
            mListener.onQueryResultSuccess(data);
    }

    private final void handleOnQueryFail(Exception e) {
        destroy();
        if (mListener != null)
            mListener.onQueryResultFail(e);
    }

    protected abstract boolean valid(R data);

    protected abstract void queryOrder(ICallback<R> callback);

    private void sendQueryMessage() {
        try {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_ID;
            Bundle bundle = new Bundle();
            // Stores the key value at sending time; the handler compares it with the value at
            // delivery.
            bundle.putString(MSG_KEY, getMsgValue());
            msg.setData(bundle);
            mHandler.sendMessageDelayed(msg, DIFF);
        } catch (Exception e) {
            handleOnQueryFail(e);
            Logger.w("----------", "轮询发送异常：" + e.getMessage());
        }
    }

    protected abstract String getMsgValue();

    public static interface IOrderQueryListener<R> {
        public void onQueryResultSuccess(R data);
        public void onQueryResultFail(Exception e);
    }
}
