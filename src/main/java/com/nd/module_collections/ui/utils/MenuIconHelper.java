package com.nd.module_collections.ui.utils;

import android.view.MenuItem;

/** Puts the favourites' icon on a menu item (shown in the toolbar in place of its title). */
public class MenuIconHelper {

    public static void setIcon(MenuItem item, int iconRes) {
        // A menu without the item is ignored.
        if (item != null) {
            item.setIcon(iconRes);
        }
    }
}
