/*
 * Routes SDK log calls to a replaceable ILogInterface, defaulting to AndroidLogImpl. Debug and
 * warning messages pass only when logging is enabled and the message is non-empty; error messages
 * ignore the enabled flag and are dropped only when empty.
 */
package com.nd.cloudatlas.log;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public final class LogProxy {

    private static boolean sIsLogEnabled = true;

    private static ILogInterface sLogger = new AndroidLogImpl();

    private LogProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置自定义的Logger
     *
     * @param logger logger实现
     */
    public static void setLogger(ILogInterface logger) {
        // Null is ignored, so sLogger is never null and the logging methods need no check.
        if (logger != null) {
            sLogger = logger;
        }
    }

    /**
     * 设置是否打印日志
     *
     * @param isLogEnabled 是否打印日志
     */
    public static void setIsLogEnabled(boolean isLogEnabled) {
        sIsLogEnabled = isLogEnabled;
    }

    /**
     * 打印调试日志
     *
     * @param message 信息
     */
    public static void d(String message) {
        if (sIsLogEnabled && !TextUtils.isEmpty(message)) {
            sLogger.d(message);
        }
    }

    /**
     * 打印警告日志
     *
     * @param message 信息
     */
    public static void w(String message) {
        if (sIsLogEnabled && !TextUtils.isEmpty(message)) {
            sLogger.w(message);
        }
    }

    /**
     * 打印错误日志
     *
     * @param message 信息
     */
    public static void e(String message) {
        // Errors are logged even after setIsLogEnabled(false).
        if (!TextUtils.isEmpty(message)) {
            sLogger.e(message);
        }
    }

    /**
     * 打印错误日志
     *
     * @param message 信息
     * @param th      异常
     */
    public static void e(String message, Throwable th) {
        if (!TextUtils.isEmpty(message)) {
            sLogger.e(message, th);
        }
    }
}
