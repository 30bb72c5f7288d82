// Stand-in for a third-party sign-in whose platform SDK (QQ, WeChat) is not in this build: sign-in
// services are not rebuilt, so authorising always fails (code 7) and there is never a sign-in to
// log out of (code 8).
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformUserInfo;

abstract class NoSdkLoginAuth implements IThirdPlatformAuthBase {

    private final IThirdLoginParam mParam;

    NoSdkLoginAuth(IThirdLoginParam param) {
        mParam = param;
    }

    @Override
    public void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(2);
        }
        listener.onFail(7, 1, mParam);
    }

    @Override
    public IThirdPlatformLoginInfo getLoginInfo() {
        return null;
    }

    @Override
    public IThirdPlatformUserInfo getUserInfoAfterAuth(Context context) {
        return null;
    }

    @Override
    public void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener)
            throws ErrorParamException {
        if (listener == null) {
            throw new ErrorParamException(2);
        }
        listener.onFail(8, 2, mParam);
    }

    @Override
    public int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo) {
        return 8;
    }

    @Override
    public void handleIntent(Activity activity, IThirdLoginParam param) {
    }

    @Override
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void recycle() {
    }
}
