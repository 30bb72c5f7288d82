// Stand-in for the WeChat sign-in, whose SDK is not in this build: see NoSdkLoginAuth.
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

public class WeiXinLoginAuth extends NoSdkLoginAuth {

    public WeiXinLoginAuth(IThirdLoginParam param) {
        super(param);
    }
}
