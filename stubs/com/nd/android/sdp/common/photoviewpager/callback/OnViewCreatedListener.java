// Stand-in for the maker's photo viewer library: told when the viewer's view exists.
package com.nd.android.sdp.common.photoviewpager.callback;

import android.view.View;

public interface OnViewCreatedListener {
    void onViewCreated(View view);
}
