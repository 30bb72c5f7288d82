// Stand-in for the QQ sign-in, whose SDK is not in this build: see NoSdkLoginAuth.
package com.nd.sdp.thirdlogin.internal.interfaceImpl;

import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;

public class QQLoginAuth extends NoSdkLoginAuth {

    public QQLoginAuth(IThirdLoginParam param) {
        super(param);
    }
}
