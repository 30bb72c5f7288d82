// Stand-in for the microblog data library (com.nd.android.weibo): what the host tells the library,
// the signed-in user and the microblog server's address.
package com.nd.android.weibo;

public interface IMicroblogConfigInterface {
    long getCurrentUid();

    String getMicroblogUrl();
}
