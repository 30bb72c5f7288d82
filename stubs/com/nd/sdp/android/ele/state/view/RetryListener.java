// Stand-in for the maker's ele state view library: called when the retry button of a failure
// state is tapped.
package com.nd.sdp.android.ele.state.view;

public interface RetryListener {
    void onRetry();
}
