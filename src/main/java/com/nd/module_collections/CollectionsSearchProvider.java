/*
 * Feeds favourites into the shared search widget. getSearchObservable runs find on an IO thread;
 * find pages through every favourite from FavoriteOperator and keeps those matching the keyword,
 * and the requested offset/count window is then cut from that full match list. The keyword of the
 * most recent search is held in mKeyword so onBindViewHolder can pass it to each row. Rows are
 * built by CollectionsSearchFragment.createRow and keyed by the favourite's content type.
 */
package com.nd.module_collections;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.fragment.CollectionsSearchFragment;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.widget.RvItem.ICollectionRvItem;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The favourites as a source of the common search page: the user's favourites that hold the
 * keyword (in their title, text, file name, link or source), drawn by the favourites search rows.
 */
public class CollectionsSearchProvider implements ISearchProvider<Favorite> {

    public static final String SOURCE_CODE = "im-collection";
    /**
     * Number of favourites asked for per FavoriteOperator call; a page shorter than this ends the
     * loop in find.
     */
    private static final int PAGE_SIZE = 50;

    /**
     * Overwritten on every getSearchObservable call and read when rows are bound, so rows receive
     * the keyword of the latest search made through this provider.
     */
    private String mKeyword;

    /** The favourites of the type and tag (null: any) that hold the keyword (empty: all). Blocks. */
    public static List<Favorite> find(String keyword, String type, String tag) throws ResourceException {
        List<Favorite> found = new ArrayList<Favorite>();
        List<Favorite> page;
        int offset = 0;
        // Example: 120 favourites arrive as pages of 50, 50 and 20, taking three calls; exactly
        // 100 also takes three, the last returning an empty page.
        do {
            page = FavoriteOperator.getFavoriteList(tag, null, type == null ? null : Collections.singletonList(type),
                    offset, PAGE_SIZE);
            for (Favorite favorite : page) {
                if (holds(favorite, keyword)) {
                    found.add(favorite);
                }
            }
            offset += PAGE_SIZE;
        } while (page.size() == PAGE_SIZE);
        return found;
    }

    private static boolean holds(Favorite favorite, String keyword) {
        // A null or empty keyword matches every favourite, and returning here also keeps contains
        // from ever receiving a null keyword, which it lowercases.
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        if (contains(favorite.title, keyword) || contains(favorite.source, keyword)) {
            return true;
        }
        // With no content only the title and source are checked; the rich text is matched on
        // whatever CommonUtils.getTagContent returns for it, not on the raw string.
        return favorite.content != null && (contains(favorite.content.text, keyword)
                || contains(CommonUtils.getTagContent(favorite.content.rich_text), keyword)
                || contains(favorite.content.title, keyword) || contains(favorite.content.link, keyword));
    }

    /** Whether the text (null: none) holds the keyword, in any case. */
    public static boolean contains(String text, String keyword) {
        // Both sides are lowercased with the default locale, so case is ignored by that locale's
        // rules.
        return text != null && text.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()));
    }

    @Override
    public String getSearchSourceCode() {
        return SOURCE_CODE;
    }

    /** The page (offset, count) of the favourites that hold the keyword. */
    @Override
    public Observable<List<Favorite>> getSearchObservable(final ISearchCondition searchCondition) {
        // Stored before the work starts so that rows bound later show this search's keyword.
        mKeyword = searchCondition.getKeyword();
        return Observable.fromCallable(() -> {
            // Every page request reruns the full paging and filtering in find; later pages are not
            // cached from earlier ones.
            List<Favorite> found = find(searchCondition.getKeyword(), null, null);
            // Example: with 70 matches, offset 60 and count 20 give from 60 and end min(70, 80) =
            // 70, so 10 items; offset 100 clamps from to 70 and yields an empty list.
            int from = Math.min(searchCondition.getOffset(), found.size());
            // Copied into a new ArrayList because subList is only a view backed by the found list.
            return (List<Favorite>) new ArrayList<Favorite>(
                    found.subList(from, Math.min(found.size(), from + searchCondition.getCount())));
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public int getSectionHeaderStringResId() {
        return R.string.collections_list;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    @Override
    public int getItemViewType(Favorite data) {
        // The view type is the ordinal of the enum constant ContentType.getTypeByString returns,
        // and createRow receives that same number as viewType.
        return ContentType.getTypeByString(data.content_type).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return CollectionsSearchFragment.createRow(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Favorite data) {
        ((ICollectionRvItem) holder).setData(data, mKeyword);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ICollectionRvItem) holder).onViewRecycled();
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {
    }
}
