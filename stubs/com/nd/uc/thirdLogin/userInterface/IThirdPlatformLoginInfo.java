// Stand-in for the UC SDK's third-party sign-in result.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdPlatformLoginInfo {

    String getUserID();

    String getAccessToken();
}
