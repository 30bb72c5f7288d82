// Stand-in for the smartcan account client: the signed-in user, as the UC account stand-in
// (com.nd.uc.ucsdkadapter.UCManager) holds it, and whether it signed in through a third-party platform.
package com.nd.smartcan.accountclient;

public class UCManager {

    private static final UCManager sInstance = new UCManager();

    public static UCManager getInstance() {
        return sInstance;
    }

    public long getCurrentUserId() {
        return com.nd.uc.ucsdkadapter.UCManager.getInstance().getCurrentUserId();
    }

    public boolean isGuest() {
        return com.nd.uc.ucsdkadapter.UCManager.getInstance().isGuest();
    }

    public boolean isloginThirdPlatform() {
        return com.nd.uc.ucsdkadapter.UCManager.getInstance().isThirdPlatform();
    }
}
