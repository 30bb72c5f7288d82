package com.nd.module_collections.ui.widget.RvItem;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

/** A row of the favourites search results. */
public interface ICollectionRvItem {

    /** The row was tapped: opens the favourite. */
    void setClickListener(View view);

    /** The row leaves the screen: stops the work it still has going. */
    void onViewRecycled();

    /**
     * The favourite last given to setData.
     */
    Favorite getData();

    /** Shows the favourite with the places of the searched words marked. */
    void setData(Favorite favorite, String query);
}
