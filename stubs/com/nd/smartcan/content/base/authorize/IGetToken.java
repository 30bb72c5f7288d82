// Stand-in for the Content Service's token source: the caller hands out a token for each transfer.
package com.nd.smartcan.content.base.authorize;

public interface IGetToken {

    /** The kinds of transfer that a token is asked for. */
    enum TokenType {
        UPLOAD_NORMAL, UPLOAD_QUICK, DOWNLOAD_ID
    }

    TokenInfo getToken(TokenType tokenType, String path, String dentryId, String customerScope) throws Exception;
}
