package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.view.View;

/**
 * Implemented by a source that heads its section with a view of its own.
 */
public interface ISearchProviderCustomViewGetter {

    /**
     * Called when the section's title row is made, with the keyword searched at that time.
     */
    View getCustomView(Context context, String keywords, ISearchWidgetHandler searchWidgetHandler);
}
