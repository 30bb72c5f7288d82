package com.nd.module_collections.ui.widget.ListItem;

import android.support.v4.app.Fragment;

import com.nd.module_collections.sdk.bean.Favorite;

/** A row of the favourites list. */
public interface ICollectionListItem {

    /** Shows the favourite; showDivider is false for the last row, editMode shows the check box. */
    void setData(Favorite data, boolean showDivider, boolean editMode);

    /**
     * The favourite last given to setData, or null before the first call.
     */
    Favorite getData();

    /** The row was tapped: opens the favourite from the fragment (details answer request 1000). */
    void setClickListener(Fragment fragment, int position);
}
