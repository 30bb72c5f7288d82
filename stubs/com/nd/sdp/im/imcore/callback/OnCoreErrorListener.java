// Stand-in for the IM core SDK's error listener, which the SDK finds through its service loader
// and tells of each error it meets.
package com.nd.sdp.im.imcore.callback;

public interface OnCoreErrorListener {

    void reportError(Throwable throwable);
}
