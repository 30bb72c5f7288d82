// Stand-in for the maker's photo picker library: its own picker page. The device's photos are not
// browsed here, so there is nothing to pick and no page opens.
package com.nd.android.sdp.common.photopicker;

import android.app.Activity;

public final class PhotoPickerActivity {

    private PhotoPickerActivity() {
    }

    public static void startWithConfig(Activity activity, int requestCode, PickerConfig config) {
    }
}
