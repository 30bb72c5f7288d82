// Stand-in for the maker's document reader library: told how the loading of a document goes.
package com.nd.sdp.ele.android.reader.core.listener;

import com.nd.sdp.ele.android.reader.core.model.Document;

public interface OnDocLoadingListener {

    /** Percent loaded. */
    void onDocLoading(int progress);

    void onDocLoadingComplete(Document document);

    void onDocLoadingFailed(Exception e);
}
