/*
 * Base for native modules called from JavaScript. It gives subclasses helpers to answer a call:
 * success with a JSON object string, failure with a protocol-formatted error, and an error message
 * derived from a DaoException through ErrorHelper.
 */
package com.nd.android.voteui.js;

import android.util.Log;

import com.nd.android.voteui.error.ErrorHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:提供给js调用的投票模块基础接口
 */
public abstract class BaseVoteForJs {

    private static final String TAG = "BaseVoteForJs";

    public BaseVoteForJs() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回成功结果
     */
    protected void callBackSuc(INativeContext iNativeContext, String strResult) {
        // strResult is parsed and re-serialised, so only valid JSON object text reaches success.
        // If parsing fails, the error is only logged, and neither success nor fail is called on
        // the context.
        try {
            JSONObject result = new JSONObject(strResult);
            iNativeContext.success(result.toString());
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    /**
     * 返回失败结果
     * @param strError 错误码或错误描述
     */
    protected void callBackErr(INativeContext iNativeContext, String strError) {
        // strError may be a code or a description; ProtocolUtils formats it before it is handed to
        // fail.
        String errorMessage = ProtocolUtils.getErrorMessage(false, strError);
        iNativeContext.fail(errorMessage);
    }

    /**
     * 根据异常获取错误信息
     */
    protected String getErrMsg(DaoException ex) {
        return ErrorHelper.getDaoExceptionErrMsg(ex);
    }
}
