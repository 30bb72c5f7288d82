package com.nd.android.exception;

import java.util.Map;

/**
 * An exception a component reports: the component, the code, the level, a detail and extra
 * fields, with the exception met as its cause.
 */
public class BusinessException extends Exception {

    private final String mComponentName;
    private final int mCode;
    private final ExcLevel mLevel;
    private final Map<String, Object> mExt;

    public BusinessException(String componentName, int code, Throwable cause, ExcLevel level, String detail,
                             Map<String, Object> ext) {
        super(detail, cause);
        mComponentName = componentName;
        mCode = code;
        mLevel = level;
        mExt = ext;
    }

    public String getComponentName() {
        return mComponentName;
    }

    public int getCode() {
        return mCode;
    }

    public ExcLevel getLevel() {
        return mLevel;
    }

    public Map<String, Object> getExt() {
        return mExt;
    }
}
