package com.nd.module_collections.ui.utils;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.Collections;
import java.util.List;

/**
 * Tells the favourites list when to load again: a favourite opened from it, or from the search
 * above it, in another component's page may be changed or removed there. (The search loads again
 * whenever it shows.)
 */
public class CollectionsRefresher {

    private static final CollectionsRefresher sInstance = new CollectionsRefresher();

    /** The tags that the list shows favourites of (null: all). */
    private List<String> mTags;
    private boolean mListStale;

    public static CollectionsRefresher getInstance() {
        return sInstance;
    }

    public synchronized void setTags(List<String> tags) {
        mTags = tags;
    }

    /**
     * Any favourite opened from the list itself may change, so the list always goes stale.
     */
    public synchronized void onListItemOpened(Favorite favorite) {
        mListStale = true;
    }

    /** The list below the search goes stale when it shows the favourite's tags. */
    public synchronized void onSearchItemOpened(Favorite favorite) {
        // With no tags the list shows everything, so any favourite counts. Otherwise it counts
        // only when it shares a tag, and an untagged favourite never does.
        if (mTags == null || mTags.isEmpty()
                || favorite.tags != null && !Collections.disjoint(mTags, favorite.tags)) {
            mListStale = true;
        }
    }

    /** Whether the list has to load again; the next call says false until it goes stale again. */
    public synchronized boolean takeListStale() {
        // Reading and clearing under one lock means only one caller sees true for each change.
        boolean stale = mListStale;
        mListStale = false;
        return stale;
    }
}
