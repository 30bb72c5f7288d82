/*
 * Read-only contract for one drop-down entry: its label, icon URL and icon resource id.
 */
package com.nd.sdp.android.common.ui.drop;

import android.support.annotation.IdRes;

public interface IDropData {

    String getDropText();

    String getDropIconUrl();

    @IdRes
    int getDropIconResId();
}
