// Stand-in for the UC SDK's third-party user profile.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdPlatformUserInfo {

    String getNickName();

    String getHeadImageUrl();
}
