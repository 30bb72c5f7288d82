package com.nd.ele.android.danmuku;

import android.view.View;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the danmaku's views and keeps those that left the screen, by type, for reuse.
 */
public abstract class BaseDanmuAdapter<M extends Model> {

    /**
     * Maps a view type to a stack of views; every method that touches it is synchronized.
     */
    private final Map<Integer, Deque<View>> mCache = new HashMap<>();

    /** The view for the item, reusing convertView when it is not null. */
    public abstract View getView(M model, View convertView, int spanCount);

    public abstract int[] getViewTypeArray();

    /** The height of one row of the danmaku. */
    public abstract int getSingleLineHeight();

    /**
     * Counts the views cached across all types.
     */
    public synchronized int getCacheSize() {
        int size = 0;
        for (Deque<View> views : mCache.values()) {
            size += views.size();
        }
        return size;
    }

    public synchronized void addToCacheViews(int type, View view) {
        Deque<View> views = mCache.get(type);
        if (views == null) {
            views = new ArrayDeque<>();
            mCache.put(type, views);
        }
        // Pushed views are popped first, so the latest cached view is reused first. Shrinking
        // drops from the other end, the oldest.
        views.push(view);
    }

    /** A cached view of the type, or null. */
    public synchronized View removeFromCacheViews(int type) {
        Deque<View> views = mCache.get(type);
        // Null both for a type never cached and for one whose stack is empty.
        return views == null || views.isEmpty() ? null : views.pop();
    }

    /** Lets half of each type's cached views go. */
    public synchronized void shrinkCacheSize() {
        for (Deque<View> views : mCache.values()) {
            // Half is rounded down: 5 views lose 2 and keep 3; a single cached view is never let
            // go.
            for (int i = views.size() / 2; i > 0; i--) {
                views.removeLast();
            }
        }
    }
}
