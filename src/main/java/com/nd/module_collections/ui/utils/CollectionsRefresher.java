package com.nd.module_collections.ui.utils;

import com.nd.module_collections.sdk.bean.Favorite;

import java.util.Collections;
import java.util.List;

/**
 * Tells the favourites list and search when to load again: a favourite opened from them in
 * another component's page may be changed or removed there.
 */
public class CollectionsRefresher {

    private static final CollectionsRefresher sInstance = new CollectionsRefresher();

    /** The tags that the list shows favourites of (null: all). */
    private List<String> mTags;
    private boolean mListStale;
    private boolean mSearchStale;

    public static CollectionsRefresher getInstance() {
        return sInstance;
    }

    public synchronized void setTags(List<String> tags) {
        mTags = tags;
    }

    public synchronized void onListItemOpened(Favorite favorite) {
        mListStale = true;
    }

    /** The search goes stale, and the list below it when it shows the favourite's tags. */
    public synchronized void onSearchItemOpened(Favorite favorite) {
        mSearchStale = true;
        if (mTags == null || mTags.isEmpty()
                || favorite.tags != null && !Collections.disjoint(mTags, favorite.tags)) {
            mListStale = true;
        }
    }

    /** Whether the list has to load again; the next call says false until it goes stale again. */
    public synchronized boolean takeListStale() {
        boolean stale = mListStale;
        mListStale = false;
        return stale;
    }

    public synchronized boolean takeSearchStale() {
        boolean stale = mSearchStale;
        mSearchStale = false;
        return stale;
    }
}
