// Stand-in for the UC SDK's third-party user profile: the nick name and head image address.
package com.nd.uc.thirdLogin;

import com.nd.uc.thirdLogin.userInterface.IThirdPlatformUserInfo;

public class ThirdPlatformUserInfo implements IThirdPlatformUserInfo {

    private String mNickName;
    private String mHeadImageUrl;

    @Override
    public String getNickName() {
        return mNickName;
    }

    @Override
    public String getHeadImageUrl() {
        return mHeadImageUrl;
    }

    public static class UserInfoBuilder {

        private final ThirdPlatformUserInfo mInfo = new ThirdPlatformUserInfo();

        public UserInfoBuilder setNickName(String nickName) {
            mInfo.mNickName = nickName;
            return this;
        }

        public UserInfoBuilder setHeadImageUrl(String headImageUrl) {
            mInfo.mHeadImageUrl = headImageUrl;
            return this;
        }

        public ThirdPlatformUserInfo build() {
            return mInfo;
        }
    }
}
