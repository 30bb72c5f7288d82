// Stand-in for the UC SDK's third-party sign-in parameters.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdLoginParam {

    String getPlatformType();

    String getAppKey();

    void setAppKey(String appKey);

    String getRedirectURL();

    void setRedirectURL(String redirectURL);

    String getScope();
}
