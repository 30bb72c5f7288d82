package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.view.View;

import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

/**
 * A section of the page shown before a keyword is typed (the search history, for one).
 */
public interface IPageSectionProvider {

    /**
     * The handler lets the section search a keyword or take itself out of the page.
     */
    View getSectionView(Context context, ISearchHandler searchHandler);
}
