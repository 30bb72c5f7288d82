// Stand-in for the UC SDK's third-party sign-in parameters: the platform, and the app key and
// redirect address that the platform's handler fills from its settings.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

public class ThirdLoginParam implements IThirdLoginParam {

    private final String mPlatformType;
    private String mAppKey;
    private String mRedirectURL;

    public ThirdLoginParam(String platformType) {
        mPlatformType = platformType;
    }

    @Override
    public String getPlatformType() {
        return mPlatformType;
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public void setAppKey(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public String getRedirectURL() {
        return mRedirectURL;
    }

    @Override
    public void setRedirectURL(String redirectURL) {
        mRedirectURL = redirectURL;
    }

    @Override
    public String getScope() {
        return null;
    }
}
