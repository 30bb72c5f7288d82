package com.nd.android.sdp.userfeedback.upload;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;

/**
 * The content service token of the feedback uploads. The content service here is a local store
 * that reads no token, so a blank one is handed out.
 */
public final class CSGetTokenImpl implements IGetToken {

    private static final CSGetTokenImpl sInstance = new CSGetTokenImpl();

    public static CSGetTokenImpl getInstance() {
        return sInstance;
    }

    @Override
    public TokenInfo getToken(TokenType tokenType, String path, String dentryId, String customerScope) {
        return new TokenInfo();
    }
}
