/*
 * Runs Sina Weibo login and logout through the Weibo SDK for one IThirdLoginParam. doAuth installs
 * the SDK and starts SSO authorisation; the host must forward activity results to
 * authorizeCallBack so the SsoHandler can call AuthListener, which stores the token and login info
 * and notifies the listener. getUserInfoAfterAuth then fetches the nickname and avatar with a
 * blocking users call and caches them. doLogout and doLogoutSync revoke a token through LogoutAPI
 * and judge the reply with doLogoutWithJson. The listener, param, token, auth flag and context are
 * instance fields shared by all these paths.
 */
package com.nd.sdp.thirdlogin.internal.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.ThirdLoginUtilSinawb;
import com.nd.sdp.thirdlogin.internal.sinaapi.LogoutAPI;
import com.nd.sdp.thirdlogin.internal.sinaapi.UsersAPI;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.thirdLogin.ThirdPlatformUserInfo;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.common.ThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformUserInfo;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SinaWeiboLoginAuth implements IThirdPlatformAuthBase {
    private static final String TAG = "SinaWeiboLoginAuth";
    private static final String KEY_WEIBO_NICKNAME      = "screen_name";
    private static final String KEY_WEIBO_HEAD_IMAGE_URL= "profile_image_url";

    private static final String PACKAGE_NAME_WEIBO      = "com.sina.weibo";
    private static final String KEY_LOGOUT_RESULT = "result";
    private static final String LOGOUT_RESULT_TRUE = "true";

    /**
     * Returns 0 when the param is usable, otherwise the first problem found: 1 for null, 4 for an
     * empty app key, 5 for an empty redirect URL. Once one check fails, the later checks are
     * skipped.
     */
    private static int checkParam(IThirdLoginParam param) {
        int iRet = 0;
        if (param == null) {
            iRet = 1;
        } else {
            String strAppKey = param.getAppKey();
            if (TextUtils.isEmpty(strAppKey)) {
                iRet = 4;
            } else {
                String strRedirectUrl = param.getRedirectURL();
                if (TextUtils.isEmpty(strRedirectUrl)) {
                    iRet = 5;
                }
            }
        }
        return iRet;
    }

    /**
     * Mutates the caller's param: an empty app key or redirect URL is replaced by the configured
     * value. That value may itself be "", in which case checkParam later fails with 4 or 5. The
     * param must be non-null, since getAppKey is called on it directly.
     */
    public SinaWeiboLoginAuth(IThirdLoginParam param) {
        mParam = param;
        if (TextUtils.isEmpty(mParam.getAppKey())) {
            mParam.setAppKey(ThirdLoginUtilSinawb.getProperty(ThirdLoginUtilSinawb.PROPERTY_WEIBO_APP_KEY));
        }
        if (TextUtils.isEmpty(mParam.getRedirectURL())) {
            mParam.setRedirectURL(ThirdLoginUtilSinawb.getProperty(ThirdLoginUtilSinawb.PROPERTY_WEIBO_REDIRECT_URL));
        }
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Set by AuthListener.onSuccess, possibly to null or an invalid token, and overwritten with
     * the logout token by doLogout and doLogoutSync. getUserInfoAfterAuth and the logout success
     * callback read it.
     */
    private Oauth2AccessToken mAccessToken;

    /**
     * Created lazily and then reused by later doAuth calls on this instance. recycle drops it,
     * after which authorizeCallBack does nothing.
     */
    private SsoHandler mSsoHandler;

    /**
     * Returns checkParam's code, or 2 when no listener is set. The handler is created only when
     * the result is 0. doAuth assigns mListener before calling this, so the 2 branch is not
     * reached from there.
     */
    private int getSsoHandler(Activity activity) {
        int iRet = checkParam(mParam);
        if (iRet == 0) {
            if (mListener == null) {
                iRet = 2;
            }
            else {
                if (mSsoHandler == null) {
                    mSsoHandler = new SsoHandler(activity);
                }
            }
        }
        return iRet;
    }

    @Override
    public void doAuth(Activity activity,
                       IThirdPlatformLoginListener listener)
            throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(2);
        }

        // The listener is stored before the activity check so that every failure below is reported
        // through it. The second onFail argument is 1 on all auth paths.
        mListener = listener;
        // A missing or finishing activity is reported as code 3 without touching the SDK.
        if (activity == null || activity.isFinishing()) {
            mListener.onFail(3,
                    1,
                    mParam);
        }
        else {
            // The SDK is installed with the param's key, redirect URL and scope before
            // getSsoHandler validates them.
            WbSdk.install(activity,
                    new AuthInfo(activity.getApplicationContext(), mParam.getAppKey(),
                            mParam.getRedirectURL(), mParam.getScope()));
            // The application context, rather than the activity, is kept for later UsersAPI and
            // LogoutAPI calls.
            mContext = activity.getApplicationContext();
            int iRet = getSsoHandler(activity);
            if (iRet != 0) {
                mListener.onFail(iRet,
                        1,
                        mParam);
            }
            else {
                // Reached only when getSsoHandler returned 0, so mSsoHandler is non-null here.
                mSsoHandler.authorize(new AuthListener());
            }
        }
    }

    private IThirdPlatformLoginInfo mILoginInfo;

    @Override
    public IThirdPlatformLoginInfo getLoginInfo() {
        return mILoginInfo;
    }

    private IThirdPlatformUserInfo mIUserInfo;

    /**
     * Returns null unless auth has succeeded and context is non-null. The first successful fetch
     * is cached, so later calls skip the network. The context argument only gates the call; the
     * API itself uses mContext saved by doAuth.
     */
    @Override
    public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {
        IThirdPlatformUserInfo userInfo = null;
        if (mbAuthed && context != null) {
            if (mIUserInfo == null) {
                if ((mAccessToken != null) && mAccessToken.isSessionValid()) {
                    UsersAPI usersApi = new UsersAPI(mContext, mParam.getAppKey(), mAccessToken.getToken());
                    // show runs synchronously and returns the raw response, with the uid string
                    // from the token converted to a long.
                    String strRet = usersApi.show(Long.parseLong(mAccessToken.getUid()));
                    try {
                        // A reply that is not valid JSON is logged and leaves the cache null, so
                        // the next call retries. Missing fields become empty strings through
                        // optString.
                        JSONObject jsonObj = new JSONObject(strRet);
                        String strNickName = jsonObj.optString(KEY_WEIBO_NICKNAME);
                        String strHeadImageURL = jsonObj.optString(KEY_WEIBO_HEAD_IMAGE_URL);
                        mIUserInfo = new ThirdPlatformUserInfo.UserInfoBuilder()
                                .setNickName(strNickName)
                                .setHeadImageUrl(strHeadImageURL)
                                .build();
                    } catch (JSONException e) {
                        Log.w(TAG, e.getMessage());
                    }
                }
            }
            userInfo = mIUserInfo;
        }

        return userInfo;
    }

    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener)
            throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(2);
        }

        // This listener replaces the one given to doAuth, so LogOutRequestListener reports to it.
        // The second onFail argument is 2 on all logout paths.
        mListener = listener;
        // Code 8 (null login info) and code 9 (empty token) are reported immediately, before any
        // request is made.
        if (loginInfo == null) {
            mListener.onFail(8,
                    2, mParam);
        }
        else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                mListener.onFail(9,
                        2, mParam);
            }
            else {
                // The token is stored in mAccessToken so that LogOutRequestListener can echo it in
                // the success login info.
                if (mAccessToken == null) {
                    mAccessToken = new Oauth2AccessToken();
                }
                mAccessToken.setToken(strAccessToken);
                // The supplied context is used, falling back to the one saved by doAuth.
                new LogoutAPI(context != null ? context : mContext, mParam.getAppKey(), strAccessToken).logout(new LogOutRequestListener());
            }
        }
    }

    @Override
    public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
        // Returns 0 on success, 8 for null login info, 9 for an empty token, and 10 when the reply
        // does not report a "true" result.
        int result = 0;
        if (loginInfo == null) {
            result = 8;
        }
        else {
            String strAccessToken = loginInfo.getAccessToken();
            if (TextUtils.isEmpty(strAccessToken)) {
                result = 9;
            }
            else {
                if (mAccessToken == null) {
                    mAccessToken = new Oauth2AccessToken();
                }
                mAccessToken.setToken(strAccessToken);
                String strRet = new LogoutAPI(context != null ? context : mContext, mParam.getAppKey(), strAccessToken).logoutSync(new LogOutRequestListener());
                // The returned string is judged the same way as in the async path, so reaching
                // this line also clears mbAuthed whenever the reply's result is "true".
                boolean vLogoutResult = doLogoutWithJson(strRet);
                if (!vLogoutResult) {
                    result = 10;
                }
            }
        }
        return result;
    }

    @Override
    public void handleIntent(Activity activity, IThirdLoginParam param) {

    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void recycle() {
        mbAuthed = false;
        mILoginInfo = null;
        mIUserInfo = null;
        mParam = null;
        mSsoHandler = null;
    }

    /**
     * 微博 认证授权 回调类。 SSO 授权时，需要在 {@link #authorizeCallBack} 中调用
     * {@link SsoHandler#authorizeCallBack} 后， 该回调才会被执行。
     */
    private class AuthListener implements WbAuthListener {
        private AuthListener() {
            // 永不执行，仅保留对 Hack 类的引用
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            // The token is stored even when it is null or invalid; getUserInfoAfterAuth therefore
            // checks isSessionValid again before using it.
            mAccessToken = oauth2AccessToken;
            if ((oauth2AccessToken != null) && oauth2AccessToken.isSessionValid()) {
                String strUserID = oauth2AccessToken.getUid();
                // The login info carries the uid, token and expiry time from the SDK token.
                // mbAuthed is set before onSuccess, so the listener may call getUserInfoAfterAuth
                // from inside the callback.
                mILoginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder()
                        .setUserID(strUserID)
                        .setAccessToken(oauth2AccessToken.getToken())
                        .setInvalidTime(oauth2AccessToken.getExpiresTime()).build();
                mbAuthed = true;
                mListener.onSuccess(mILoginInfo, 1,
                        mParam);
            }
            else {
                // A null or invalid token is reported as code 7, the same code onFailure uses.
                mListener.onFail(7, 1,
                        mParam);
            }
        }

        @Override
        public void cancel() {
            // A cancel is reported through onCancel with phase 1 and no error code.
            mListener.onCancel(1, mParam);
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            Logger.e(TAG, "onFailure:" + wbConnectErrorMessage.getErrorMessage());
            mListener.onFail(7, 1,
                    mParam);
        }
    }

    private class LogOutRequestListener implements RequestListener {
        private LogOutRequestListener() {
            // 永不执行，仅保留对 Hack 类的引用
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onComplete(String response) {
            // An empty response triggers neither onSuccess nor onFail.
            if (!TextUtils.isEmpty(response)) {
                boolean vLogoutResult = doLogoutWithJson(response);
                if (!vLogoutResult) {
                    mListener.onFail(10,
                            2, mParam);
                } else {
                    // The success info holds only the revoked access token, read from mAccessToken
                    // as set by doLogout.
                    IThirdPlatformLoginInfo loginInfo = new ThirdPlatformLoginInfo.LoginInfoBuilder().setAccessToken(mAccessToken.getToken()).build();
                    mListener.onSuccess(loginInfo, 2, mParam);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // SDK errors map to code 10, passed with a null param rather than mParam.
            mListener.onFail(10,
                    2, null);
        }
    }

    /**
     * Returns true only when the "result" value read as a string equals "true" ignoring case, e.g.
     * {"result":"TRUE"}. In that case mbAuthed is cleared, but the cached login and user info are
     * left in place. A missing key or malformed JSON raises JSONException, which is logged and
     * yields false.
     */
    private boolean doLogoutWithJson(String response) {
        boolean logoutResult = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String sResult = jsonObject.getString(KEY_LOGOUT_RESULT);
            if (LOGOUT_RESULT_TRUE.equalsIgnoreCase(sResult)) {
                mbAuthed = false;
                logoutResult = true;
            }
        } catch (JSONException e) {
            Log.w(TAG, e.getMessage());
        }
        return logoutResult;
    }

    /**
     * Shared by the auth and logout callbacks; whichever of doAuth, doLogout or an earlier call
     * last assigned it receives them.
     */
    private IThirdPlatformLoginListener mListener;

    private IThirdLoginParam mParam;

    /**
     * True from a valid AuthListener.onSuccess until a logout reply with result "true" or a
     * recycle.
     */
    private boolean mbAuthed;
    /**
     * The application context saved by doAuth. It stays null if doAuth never reached a live
     * activity, in which case logout calls need a non-null context argument.
     */
    private Context mContext;
}
