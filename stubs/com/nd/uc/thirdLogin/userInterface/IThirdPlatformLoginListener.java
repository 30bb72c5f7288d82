// Stand-in for the UC SDK's third-party sign-in listener; action 1 is the authorisation, 2 the
// log-out.
package com.nd.uc.thirdLogin.userInterface;

public interface IThirdPlatformLoginListener {

    void onSuccess(IThirdPlatformLoginInfo loginInfo, int action, IThirdLoginParam param);

    void onFail(int code, int action, IThirdLoginParam param);

    void onCancel(int action, IThirdLoginParam param);
}
