/*
 * Builds QQ login handlers for the third-login framework. getThirdLoginHandler validates the
 * requested platform type and wraps the param in a QQLoginAuth. getPlatform, getLogoId and
 * getTextId supply the "qq" key and the logo and label resources shown for this platform.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.QQLoginAuth;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

class ThirdPlatformAuthFactoryQQ implements IThirdPlatformAuthFactory {


    ThirdPlatformAuthFactoryQQ() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final String TAG = "FactoryQQ";

    @Override
    public IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam param) throws ErrorParamException {

        // A null param fails with code 1 before any of its fields are read.
        if (param == null) {
            throw new ErrorParamException(1);
        }

        String type = param.getPlatformType();
        // The match is case-sensitive, so "QQ" is rejected with code 6, as are null and empty
        // types; the Weixin factory, by contrast, ignores case.
        if (TextUtils.isEmpty(type) || !type.equals("qq")) {
            throw new ErrorParamException(6);
        }
        Log.i(TAG, "getThirdLoginHandler ... ");
        return new QQLoginAuth(param);
    }

    @Override
    public String getPlatform() {
        return "qq";
    }

    @Override
    public int getLogoId() {
        return R.drawable.third_login_component_logo_qq;
    }

    @Override
    public int getTextId() {
        return R.string.third_login_component_qq;
    }
}
