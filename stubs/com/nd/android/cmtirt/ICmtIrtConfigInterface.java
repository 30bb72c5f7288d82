// Stand-in for the comment and interaction library (com.nd.android.cmtirt): what the host tells the
// library, the signed-in user and the interaction server's address.
package com.nd.android.cmtirt;

public interface ICmtIrtConfigInterface {
    long getCurrentUid();

    String getCmtIrtUrl();
}
