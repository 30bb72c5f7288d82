// Stand-in for the smartcan commons helper Tools: turns pixels into dips by the screen's density.
package com.nd.smartcan.commons.util.helper;

import android.content.Context;

public class Tools {

    public static int pxToDip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
