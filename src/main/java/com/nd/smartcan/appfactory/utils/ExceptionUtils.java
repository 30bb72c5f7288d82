package com.nd.smartcan.appfactory.utils;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * Reports a component's exception with its code, level and extra fields: logs it and hands it on
 * to the exception reporter.
 */
public class ExceptionUtils {

    public static void uploadException(String componentName, int code, Exception exception, ExcLevel level,
                                       String detail, Map<String, Object> ext) {
        // E.g. "news exception 5 (level) {k=v} detail: ex". A null ext shows as null, and a null
        // detail is left out.
        String text = componentName + " exception " + code + " (" + level + ") " + ext
                + (detail == null ? "" : " " + detail) + ": " + exception;
        Logger.w("ExceptionUtils", text);
        ExceptionReporter.reportException(new BusinessException(componentName, code, exception, level, detail, ext));
    }
}
