/*
 * Decides whether an upload or download may start at once or must first be confirmed by the user.
 * intercept runs the network and settings check on an RxJava IO thread. Then, on the main thread,
 * it either launches InterceptDialogActivity with the options or calls onContinue directly. The
 * manager is an eagerly created singleton with no state of its own.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 上传下载拦截管理类
 */
public final class TransmitInterceptManager {

    private static final TransmitInterceptManager sInstance;
    private static final String TAG = "InterceptManager";

    static {
        sInstance = new TransmitInterceptManager();
    }

    private TransmitInterceptManager() {

    }

    public static TransmitInterceptManager getInstance() {
        return sInstance;
    }

    /**
     * 拦截。移动网络下且未开启流量传输开关时弹出拦截对话框, 否则直接继续
     */
    public void intercept(@NonNull final Context context, final InterceptOptions options) {

        // Without a callback there is nobody to report a decision to, so the request is dropped
        // with a warning and never checked.
        if (context == null || options == null || options.getCallback() == null) {
            Log.w(TAG, "TransmitInterceptManager#intercept: context, options or callback is null.");
            return;
        }

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Interception is needed only when both parts hold: the active network is mobile
                // and available, and the mobile-transfer switch is off. For example, on Wi-Fi the
                // first part is false, so false is emitted and onContinue runs.
                subscriber.onNext(isMobileConnected(context) && !isMobileTransferEnabled());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean needIntercept) {

                        if (needIntercept) {
                            InterceptDialogActivity.start(context, options);
                        } else {
                            IInterceptorCallback callback = options.getCallback();
                            if (callback != null) {
                                callback.onContinue();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // If the check fails, only the trace is printed; neither the dialog nor
                        // the callback runs, so the caller gets no answer.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads the app-settings switch from the key-value data center. It is true only when the
     * stored string equals "1", and false when the data center, the provider or the value is
     * missing.
     */
    private boolean isMobileTransferEnabled() {

        boolean result = false;

        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();

        if (dataCenter != null) {

            IKvDataProvider kvDataProvider = dataCenter.getKvProvider("com.nd.social.appsetting.GetCommonSwitchStatus");
            if (kvDataProvider != null) {
                String switchStatus = kvDataProvider.getString("event_appsettting_download_upload_flow_switch_status");
                result = "1".equals(switchStatus);
            }
        }
        return result;
    }

    /**
     * Only an active network of mobile type counts. No active network, Wi-Fi, or a null context
     * all give false.
     */
    private boolean isMobileConnected(Context context) {

        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

}
