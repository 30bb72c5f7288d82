// Stand-in for the Weibo SDK's sign-in: opens the SDK's sign-in screen (auth.WbAuthActivity) for a
// result and hands its answer to the listener: a token, the user's refusal, or a cancel.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthActivity;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity mActivity;
    private WbAuthListener mListener;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * This stub always opens its own sign-in screen, while the real SDK first tries the installed
     * Weibo app and falls back to a web page.
     */
    public void authorize(WbAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent(mActivity, WbAuthActivity.class), REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            mListener.cancel();
        } else if (data.hasExtra(WbAuthActivity.EXTRA_ERROR)) {
            mListener.onFailure(new WbConnectErrorMessage(data.getStringExtra(WbAuthActivity.EXTRA_ERROR),
                    data.getStringExtra(WbAuthActivity.EXTRA_ERROR_DESCRIPTION)));
        } else {
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setToken(data.getStringExtra(WbAuthActivity.EXTRA_TOKEN));
            token.setUid(data.getStringExtra(WbAuthActivity.EXTRA_UID));
            token.setExpiresTime(data.getLongExtra(WbAuthActivity.EXTRA_EXPIRES_TIME, 0));
            mListener.onSuccess(token);
        }
    }
}
