// Stand-in for the maker's popup library's toast manager: shows a short toast of the text.
package com.nd.module_popup.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class NDToastManager {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
