/*
 * Static entry point that stores BusinessException records in the local database and controls who
 * may change upload settings. Storing needs setEnabled(true) first; sEnabled starts false, so any
 * report made before that returns false. The host and non-WiFi switches are accepted only from a
 * caller whose class name starts with the ApfInitializeImp prefix.
 */
package com.nd.android.exception;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;

public class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";
    private static boolean sEnabled = false;

    /**
     * 存储异常至本地数据库
     *
     * @param exception 上报的异常内容
     * @return 是否存储成功
     */
    public static boolean reportException(BusinessException exception) {
        boolean result = false;
        if (!sEnabled) {
            Log.w(TAG, "异常上报设置为不可用");
        } else if (exception == null) {
            Log.w(TAG, "参数 exception 不能为空");
        } else if (ExceptionReporterUtils.canStore(exception)) {
            Context context = AppContextUtils.getContext();
            ExceptionReporterUtils.storeException(context, exception);
            result = true;
        }
        return result;
    }

    /**
     * 已废弃， 使用 setHost(Object who, String host)
     *
     * @param host 不再生效
     * @return 总是返回 false
     */
    @Deprecated
    public static boolean setHost(String host) {
        return false;
    }

    /**
     * 设置是否可用
     *
     * @param enabled 是否启用异常上报
     */
    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /**
     * Only the class name of who is checked; a null who or any other class leaves the host
     * unchanged and returns false.
     */
    public synchronized static boolean setHost(Object who, String host) {
        boolean result = false;
        if (who != null && isAllowtoSet(who.getClass().getName())) {
            ExceptionReporterUtils.setUploadHost(host);
            result = true;
        }
        return result;
    }

    public synchronized static boolean setEnableNoWifi(Object who, boolean enable) {
        boolean result = false;
        if (who != null && isAllowtoSet(who.getClass().getName())) {
            ExceptionReporterUtils.setEnableNoWifi(enable);
            result = true;
        }
        return result;
    }

    private static boolean isAllowtoSet(String clazz) {
        boolean result = false;
        // startsWith also admits nested or anonymous classes of ApfInitializeImp, whose names
        // continue with $.
        if (clazz != null && clazz.startsWith("com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfInitializeImp")) {
            result = true;
        } else {
            Logger.d(TAG, clazz + " 不允许设置host 和 非wifi 的上传权限！");
        }
        return result;
    }
}
