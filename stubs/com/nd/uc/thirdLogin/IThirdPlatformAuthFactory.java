// Stand-in for the UC SDK's third-party sign-in: a platform's factory of sign-in handlers, with the
// logo and text its button shows.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.common.ErrorParamException;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformAuthBase;

public interface IThirdPlatformAuthFactory {

    IThirdPlatformAuthBase getThirdLoginHandler(IThirdLoginParam param) throws ErrorParamException;

    String getPlatform();

    int getLogoId();

    int getTextId();
}
