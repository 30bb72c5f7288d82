/*
 * Shows an upload or download confirmation dialog inside its own Activity, so it can be raised
 * from any Context. start puts the serializable options in the Intent, but not the callback: the
 * callback is parked in InterceptCallbackList under its hashCode. onCreate reads both back and
 * builds the dialog, and onDestroy removes the entry. Each button reports to the callback
 * (continue or cancel) and then finishes the Activity, so the callback stays in the list exactly
 * as long as the Activity lives.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.im.transmit.interceptor.util.FloatWinPermissionUtils;

/**
 * 以Activity承载拦截Dialog的显示。
 */
public class InterceptDialogActivity extends Activity {

    public static final String PARAM_INTERCEPTOR_OPTIONS = "PARAM_INTERCEPTOR_OPTIONS";
    public static final String PARAM_CALLBACK_ID = "PARAM_CALLBACK_ID";

    private static final String TAG = "InterceptDialogActivity";

    private InterceptOptions mInterceptOptions;
    private int mCallbackId;

    public static void start(Context context, InterceptOptions interceptOptions) {

        Intent intent = new Intent(context, InterceptDialogActivity.class);
        intent.putExtra(PARAM_INTERCEPTOR_OPTIONS, interceptOptions);
        // Android requires NEW_TASK when the Context is not an Activity, which lets callers pass
        // an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 回调不放入Intent, 以hashCode为ID存在于回调管理类中
        IInterceptorCallback callback = interceptOptions.getCallback();
        if (callback != null) {
            // The hashCode is the only link between the Activity and the callback. With no
            // callback no ID extra is written, and the Activity later reads the default 0.
            int callbackId = callback.hashCode();
            intent.putExtra(PARAM_CALLBACK_ID, callbackId);

            InterceptCallbackList.add(callbackId, callback);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields must be filled before showDialog, which reads both of them.
        initParams();
        showDialog();
    }

    @Override
    public void onBackPressed() {
        // Leaving by back finishes the Activity without calling onContinue or onCancel. onDestroy
        // still drops the stored callback.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every exit path (either button, back, or the missing-permission branch) ends in finish,
        // so the entry is removed here in each case.
        InterceptCallbackList.remove(mCallbackId);
    }

    private void initParams() {
        mInterceptOptions = (InterceptOptions) getIntent().getSerializableExtra(PARAM_INTERCEPTOR_OPTIONS);
        // 0 is the fallback that matches start having stored no callback.
        mCallbackId = getIntent().getIntExtra(PARAM_CALLBACK_ID, 0);
    }

    private void showDialog() {

        if (mInterceptOptions == null) {
            Log.w(TAG, "showDialog: mInterceptOptions is null.");
        }
        IInterceptorCallback callback = InterceptCallbackList.get(mCallbackId);
        MaterialDialog dialog = getInterceptDialog(this, mInterceptOptions, callback);

        // 系统级弹窗需要悬浮窗权限, 无权限时直接继续
        if (mInterceptOptions.isSystemAlert()) {
            FloatWinPermissionUtils.Result result = FloatWinPermissionUtils.check(this);
            if (FloatWinPermissionUtils.Result.OK == result) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                dialog.show();
            } else {
                callback.onContinue();
                finish();
            }
        } else {
            dialog.show();
        }
    }

    private MaterialDialog getInterceptDialog(Context context, InterceptOptions interceptOptions, IInterceptorCallback callback) {

        String title, content, positiveText, negativeText;

        // 0: 上传, 其余: 下载
        if (interceptOptions.getType() == 0) {

            // Each of the four texts falls back on its own to the upload string resource when the
            // option is null or empty. For example, a custom title with no content shows the
            // custom title over the default upload content.
            if (TextUtils.isEmpty(interceptOptions.getTitle())) {
                title = context.getString(R.string.upload_intercept_dialog_title);
            } else {
                title = interceptOptions.getTitle();
            }

            if (TextUtils.isEmpty(interceptOptions.getContent())) {
                content = context.getString(R.string.upload_intercept_dialog_content);
            } else {
                content = interceptOptions.getContent();
            }

            if (TextUtils.isEmpty(interceptOptions.getPositiveText())) {
                positiveText = context.getString(R.string.upload_intercept_dialog_ok);
            } else {
                positiveText = interceptOptions.getPositiveText();
            }

            if (TextUtils.isEmpty(interceptOptions.getNegativeText())) {
                negativeText = context.getString(R.string.upload_intercept_dialog_cancel);
            } else {
                negativeText = interceptOptions.getNegativeText();
            }
        } else {
            // Any type other than 0 uses the same per-field fallback, but with the download string
            // resources.
            if (TextUtils.isEmpty(interceptOptions.getTitle())) {
                title = context.getString(R.string.download_intercept_dialog_title);
            } else {
                title = interceptOptions.getTitle();
            }

            if (TextUtils.isEmpty(interceptOptions.getContent())) {
                content = context.getString(R.string.download_intercept_dialog_content);
            } else {
                content = interceptOptions.getContent();
            }

            if (TextUtils.isEmpty(interceptOptions.getPositiveText())) {
                positiveText = context.getString(R.string.download_intercept_dialog_ok);
            } else {
                positiveText = interceptOptions.getPositiveText();
            }

            if (TextUtils.isEmpty(interceptOptions.getNegativeText())) {
                negativeText = context.getString(R.string.download_intercept_dialog_cancel);
            } else {
                negativeText = interceptOptions.getNegativeText();
            }
        }

        // Non-cancelable means the dialog closes only through its two buttons, and each button
        // also finishes the Activity.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .cancelable(false)
                .onPositive(getPositiveCallback(callback))
                .onNegative(getNegativeCallback(callback))
                .build();

        // The overlay window type is applied at build time whenever the option is set, before the
        // permission check in showDialog.
        if (interceptOptions.isSystemAlert()) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }

        return dialog;
    }

    /**
     * Cancel reports onCancel and then finishes; finishing leads to onDestroy, which removes the
     * stored callback.
     */
    private MaterialDialog.SingleButtonCallback getNegativeCallback(final IInterceptorCallback callback) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                callback.onCancel();
                InterceptDialogActivity.this.finish();
            }
        };
    }

    /**
     * Confirm reports onContinue and then finishes, which lets the caller start the transfer over
     * mobile data.
     */
    private MaterialDialog.SingleButtonCallback getPositiveCallback(final IInterceptorCallback callback) {
        return new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                callback.onContinue();
                InterceptDialogActivity.this.finish();
            }
        };
    }
}
