/*
 * Produces WeiXinLoginAuth handlers for the WeChat platform. It rejects null params and any
 * platform type other than "weixin", and exposes the "weixin" key with the WeChat logo and label
 * resources.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.internal.interfaceImpl.WeiXinLoginAuth;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

class ThirdPlatformAuthFactoryWeixin implements IThirdPlatformAuthFactory {
    ThirdPlatformAuthFactoryWeixin() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
     public IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam param) throws ErrorParamException {
        if (param == null) {
            throw new ErrorParamException(1);
        }

        // Empty and wrong types both map to code 6. The emptiness test runs first, so
        // equalsIgnoreCase below is never called on a null type.
        if (TextUtils.isEmpty(param.getPlatformType())) {
            throw new ErrorParamException(6);
        }
        else {
            // The comparison ignores case, so "WeiXin" and "WEIXIN" are accepted, while
            // getPlatform always reports lower-case "weixin".
            if (!param.getPlatformType().equalsIgnoreCase("weixin")) {
                throw new ErrorParamException(6);
            }
        }

        return new WeiXinLoginAuth(param);
    }


    @Override
    public String getPlatform() {
        return "weixin";
    }

    @Override
    public int getLogoId() {
        return R.drawable.third_login_component_logo_wechat;
    }

    @Override
    public int getTextId() {
        return R.string.third_login_component_wechat;
    }
}
