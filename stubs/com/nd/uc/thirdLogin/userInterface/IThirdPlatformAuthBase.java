// Stand-in for the UC SDK's third-party sign-in handler: authorises, reads the user's profile and
// logs out on one platform.
package com.nd.uc.thirdLogin.userInterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.uc.thirdLogin.common.ErrorParamException;

public interface IThirdPlatformAuthBase {

    void doAuth(Activity activity, IThirdPlatformLoginListener listener) throws ErrorParamException;

    IThirdPlatformLoginInfo getLoginInfo();

    IThirdPlatformUserInfo getUserInfoAfterAuth(Context context);

    void doLogout(Context context, IThirdPlatformLoginInfo loginInfo, IThirdPlatformLoginListener listener)
            throws ErrorParamException;

    int doLogoutSync(Context context, IThirdPlatformLoginInfo loginInfo);

    void handleIntent(Activity activity, IThirdLoginParam param);

    /** Hands the result of the platform's sign-in screen on. */
    void authorizeCallBack(int requestCode, int resultCode, Intent data);

    void recycle();
}
