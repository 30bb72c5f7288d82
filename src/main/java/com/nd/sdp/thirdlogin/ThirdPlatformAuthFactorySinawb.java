/*
 * Creates SinaWeiboLoginAuth handlers for the Weibo platform. ThirdLoginComponentSinawb registers
 * an instance under PLATFORM_TYPE_SINAWB, and this factory accepts only params whose platform type
 * is exactly that key. It reports the same key along with the Weibo logo and label resources.
 */
package com.nd.sdp.thirdlogin;

import android.text.TextUtils;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.thirdlogin.internal.impl.SinaWeiboLoginAuth;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

class ThirdPlatformAuthFactorySinawb implements IThirdPlatformAuthFactory {
    ThirdPlatformAuthFactorySinawb() {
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

        String type = param.getPlatformType();
        // The check is case-sensitive: "SinaWB" throws code 6, as do null and empty types. A null
        // param has already failed with code 1 above.
        if (TextUtils.isEmpty(type) || !type.equals(ThirdLoginUtilSinawb.PLATFORM_TYPE_SINAWB)) {
            throw new ErrorParamException(6);
        }
        // The handler's constructor fills a missing app key or redirect URL from component config,
        // so the param does not need to carry them.
        return new SinaWeiboLoginAuth(param);
    }


    @Override
    public String getPlatform() {
        return ThirdLoginUtilSinawb.PLATFORM_TYPE_SINAWB;
    }

    @Override
    public int getLogoId() {
        return R.drawable.third_login_component_logo_weibo;
    }

    @Override
    public int getTextId() {
        return R.string.third_login_component_weibo;
    }
}
