// Stand-in for the maker's photo viewer library: finds the preview a shown picture opened from.
package com.nd.android.sdp.common.photoviewpager;

import android.widget.ImageView;

public interface Callback {
    ImageView getPreviewView(String url);
}
