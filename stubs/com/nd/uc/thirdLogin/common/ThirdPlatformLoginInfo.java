// Stand-in for the UC SDK's third-party sign-in result: the platform's user id, access token and
// its expiry time.
package com.nd.uc.thirdLogin.common;

import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;

public class ThirdPlatformLoginInfo implements IThirdPlatformLoginInfo {

    private String mUserID;
    private String mAccessToken;
    private long mInvalidTime;

    @Override
    public String getUserID() {
        return mUserID;
    }

    @Override
    public String getAccessToken() {
        return mAccessToken;
    }

    public static class LoginInfoBuilder {

        private final ThirdPlatformLoginInfo mInfo = new ThirdPlatformLoginInfo();

        public LoginInfoBuilder setUserID(String userID) {
            mInfo.mUserID = userID;
            return this;
        }

        public LoginInfoBuilder setAccessToken(String accessToken) {
            mInfo.mAccessToken = accessToken;
            return this;
        }

        public LoginInfoBuilder setInvalidTime(long invalidTime) {
            mInfo.mInvalidTime = invalidTime;
            return this;
        }

        public ThirdPlatformLoginInfo build() {
            return mInfo;
        }
    }
}
