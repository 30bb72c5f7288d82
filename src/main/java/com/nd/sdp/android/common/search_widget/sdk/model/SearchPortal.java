/*
 * Holds a portal's code and source codes, and reads and writes its search history as a JSON string
 * in the application's shared preferences, under a key made of the widget uri and the portal code.
 * Both history calls defer their work, so the preferences are read or written when the observable
 * is subscribed, on that thread, and not when the method is called. appendHistoryObservable reads,
 * edits and writes the history under a lock on the class, so two appends in one process cannot
 * lose each other's entry.
 */
package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * A search page's portal: its code, the codes of the sources it searches, its default keyword
 * (shown as the hint when keywordStatus is not 0) and its search history, kept on the device by
 * portal code.
 */
public class SearchPortal implements Serializable, Cloneable {

    private static final String PREFERENCES = "search_widget_history";
    /** The number of keywords the history keeps. */
    private static final int HISTORY_SIZE = 10;

    private String mPortalCode;
    private ArrayList<String> mSourceItems;
    private int mKeywordStatus;
    private String mKeywordDesc;
    private String mKeywordDefault;

    public SearchPortal(String portalCode, List<String> sourceItems) {
        mPortalCode = portalCode;
        // The list is copied and null becomes empty, so later changes to the caller's list do not
        // reach the portal.
        mSourceItems = sourceItems == null ? new ArrayList<String>() : new ArrayList<>(sourceItems);
    }

    public String getPortalCode() {
        return mPortalCode;
    }

    public List<String> getSourceItems() {
        return mSourceItems;
    }

    public int getKeywordStatus() {
        return mKeywordStatus;
    }

    public String getKeywordDesc() {
        return mKeywordDesc;
    }

    public String getKeywordDefault() {
        return mKeywordDefault;
    }

    /** The history kept for this portal under the widget's uri. */
    public Observable<SearchHistorys> getHistoryObservable(final Context context, final String uri) {
        return Observable.defer(new Func0<Observable<SearchHistorys>>() {
            @Override
            public Observable<SearchHistorys> call() {
                return Observable.just(readHistory(context, uri));
            }
        });
    }

    /** Puts the keyword first in the history (once) and answers the history as it then stands. */
    public Observable<SearchHistorys> appendHistoryObservable(final Context context, final String uri,
                                                              final SearchHistory history) {
        return Observable.defer(new Func0<Observable<SearchHistorys>>() {
            @Override
            public Observable<SearchHistorys> call() {
                synchronized (SearchPortal.class) {
                    SearchHistorys historys = readHistory(context, uri);
                    Iterator<SearchHistory> items = historys.getItems().iterator();
                    while (items.hasNext()) {
                        // TextUtils.equals treats two nulls as equal; every earlier entry with the
                        // same keyword is removed, so the keyword stays only once.
                        if (TextUtils.equals(items.next().getKeyword(), history.getKeyword())) {
                            items.remove();
                        }
                    }
                    historys.getItems().add(0, history);
                    // Trims from the end: with ten entries and a new keyword the list holds
                    // eleven, and the oldest, at index 10, is removed.
                    while (historys.getItems().size() > HISTORY_SIZE) {
                        historys.getItems().remove(HISTORY_SIZE);
                    }
                    try {
                        // commit writes before it returns, so the history answered is already
                        // stored; a JSON failure ends the observable with that error instead.
                        preferences(context).edit().putString(key(uri), JsonUtils.obj2json(historys)).commit();
                    } catch (IOException e) {
                        return Observable.error(e);
                    }
                    return Observable.just(historys);
                }
            }
        });
    }

    /**
     * Missing and unreadable JSON both give an empty history, so the next append writes over a bad
     * entry.
     */
    private SearchHistorys readHistory(Context context, String uri) {
        String json = preferences(context).getString(key(uri), null);
        if (json != null) {
            try {
                return JsonUtils.json2pojo(json, SearchHistorys.class);
            } catch (IOException e) {
                // an unreadable history starts afresh
            }
        }
        return new SearchHistorys();
    }

    private String key(String uri) {
        return uri + "/" + mPortalCode;
    }

    private static SharedPreferences preferences(Context context) {
        // Goes through the application context, so any context passed in reaches the same
        // preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public SearchPortal clone() {
        try {
            SearchPortal portal = (SearchPortal) super.clone();
            // super.clone copies fields shallowly, so the source list is copied to keep each
            // clone's list separate; the other fields are strings and ints.
            portal.mSourceItems = new ArrayList<>(mSourceItems);
            return portal;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
