/*
 * The mask owns the chosen content type and tag, and its events are forwarded to the host's
 * listeners. search(keyword) reads the mask's choices, cancels the previous search, and on a
 * background thread collects both the favourites that CollectionsSearchProvider finds and the
 * user's tags that contain the words. show then lays out the tag rows and the result list.
 * mKeyword and mSearched remember the last search: onResume repeats it, removeType reruns it, and
 * clearSearchResult forgets it. createRow turns a content type's ordinal into the row that draws
 * it.
 */
package com.nd.module_collections.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.CollectionsSearchProvider;
import com.nd.module_collections.sdk.bean.ContentType;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.adapter.SearchTagAdapter;
import com.nd.module_collections.ui.utils.CollectionsErrorHandler;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.widget.RvItem.ICollectionRvItem;
import com.nd.module_collections.ui.widget.RvItem.RvItemAudio;
import com.nd.module_collections.ui.widget.RvItem.RvItemBase;
import com.nd.module_collections.ui.widget.RvItem.RvItemFile;
import com.nd.module_collections.ui.widget.RvItem.RvItemImage;
import com.nd.module_collections.ui.widget.RvItem.RvItemLink;
import com.nd.module_collections.ui.widget.RvItem.RvItemRichText;
import com.nd.module_collections.ui.widget.RvItem.RvItemText;
import com.nd.module_collections.ui.widget.RvItem.RvItemVideo;
import com.nd.module_collections.ui.widget.searchView.SearchMaskContent;
import com.nd.module_collections.ui.widget.searchView.TagWrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;

/**
 * The favourites search: the user's tags and favourites that hold the words (in their title, text,
 * file name, link or source), among those of the chosen content type and tag. While nothing is
 * searched, the mask offers the types and tags to choose.
 */
public class CollectionsSearchFragment extends Fragment {

    private SearchMaskContent mMask;
    private View mResult;
    private View mTagsTitle;
    private LinearLayout mTags;
    private View mEmpty;
    /**
     * Used only to build tag rows, which show lays into mTags rather than a list view.
     */
    private final SearchTagAdapter mTagAdapter = new SearchTagAdapter();
    private final ResultAdapter mResultAdapter = new ResultAdapter();
    /**
     * Host listeners; when they are unset, mask events are simply dropped.
     */
    private SearchMaskContent.OnTypeChangedListener mOnTypeChangedListener;
    private SearchMaskContent.OnSearchListener mOnSearchListener;
    private String mKeyword;
    /**
     * True only after a result has been shown, until clearSearchResult.
     */
    private boolean mSearched;
    /**
     * The one running search; a new search or clearSearchResult cancels it.
     */
    private Subscription mSearch;
    private Subscription mLoadTags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collections_fragment_search, container, false);
        mMask = (SearchMaskContent) view.findViewById(R.id.search_mask);
        mResult = view.findViewById(R.id.ll_search_result);
        mTagsTitle = view.findViewById(R.id.tv_search_tags_title);
        mTags = (LinearLayout) view.findViewById(R.id.ll_search_tags);
        mEmpty = view.findViewById(R.id.tv_search_empty);
        RecyclerView favorites = (RecyclerView) view.findViewById(R.id.rv_search_result);
        favorites.setLayoutManager(new LinearLayoutManager(getActivity()));
        favorites.setAdapter(mResultAdapter);
        mMask.setOnTypeChangedListener(new SearchMaskContent.OnTypeChangedListener() {
            @Override
            public void onTypeAdd(TagWrap tagWrap) {
                if (mOnTypeChangedListener != null) {
                    mOnTypeChangedListener.onTypeAdd(tagWrap);
                }
            }

            @Override
            public void onTypeRemoved(TagWrap tagWrap) {
                if (mOnTypeChangedListener != null) {
                    mOnTypeChangedListener.onTypeRemoved(tagWrap);
                }
            }
        });
        // A search from the mask hides the mask and reruns the current words with its new choices,
        // then tells the host.
        mMask.setOnSearchListener(() -> {
            showMask(false);
            search(mKeyword);
            if (mOnSearchListener != null) {
                mOnSearchListener.onSearch();
            }
        });
        // The mask's tags are loaded once per view; on failure the error is reported and the mask
        // gets no tags.
        mLoadTags = Observable.fromCallable(() -> FavoriteOperator.getFavoriteTag(""))
                .compose(RxUtils.<List<String>>applySchedulers())
                .subscribe(tags -> mMask.setTags(tags), e -> CollectionsErrorHandler.handleError(getActivity(), e));
        return view;
    }

    /** After a favourite was opened (and maybe deleted there), the search runs again. */
    @Override
    public void onResume() {
        super.onResume();
        // The last search runs again so its results match what is stored now.
        if (mSearched) {
            search(mKeyword);
        }
    }

    @Override
    public void onDestroyView() {
        RxUtils.unsubscribe(mSearch);
        RxUtils.unsubscribe(mLoadTags);
        super.onDestroyView();
    }

    public void setOnTypeChangedListener(SearchMaskContent.OnTypeChangedListener listener) {
        mOnTypeChangedListener = listener;
    }

    public void setOnSearchListener(SearchMaskContent.OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void showMask(boolean show) {
        mMask.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The search view took the filter away. */
    public void removeType(TagWrap tagWrap) {
        mMask.removeType(tagWrap);
        // Reruns with the same words and the remaining filters; if none are left, this acts like
        // clearing.
        search(mKeyword);
    }

    /** The words were cleared: no result, the mask again. */
    public void onQueryCleared() {
        clearSearchResult();
        showMask(true);
    }

    public void clearSearchResult() {
        RxUtils.unsubscribe(mSearch);
        // Forgetting the words keeps onResume and removeType from bringing the old words back.
        mKeyword = null;
        mSearched = false;
        mResult.setVisibility(View.GONE);
    }

    /** Searches for the words (empty: all favourites of the chosen type and tag). */
    public void search(final String keyword) {
        mKeyword = keyword;
        final String type = mMask.getSelectedType();
        final String tag = mMask.getSelectedTag();
        // Example: no words, no type and no tag means nothing to search, so the mask comes back
        // with no result.
        if (TextUtils.isEmpty(keyword) && type == null && tag == null) {
            onQueryCleared();
            return;
        }
        // Cancelling the earlier search stops a slower answer from overwriting a newer one.
        RxUtils.unsubscribe(mSearch);
        // Both lists travel through one Observable as Object[]{tags, found}, and show casts them
        // back in that order.
        mSearch = Observable.fromCallable(() -> {
            List<Favorite> found = CollectionsSearchProvider.find(keyword, type, tag);
            List<String> tags = new ArrayList<String>();
            // Tags are matched only against words; a search by type or tag alone lists no tag
            // rows.
            if (!TextUtils.isEmpty(keyword)) {
                for (String userTag : FavoriteOperator.getFavoriteTag("")) {
                    if (CollectionsSearchProvider.contains(userTag, keyword)) {
                        tags.add(userTag);
                    }
                }
            }
            return new Object[]{tags, found};
        }).compose(RxUtils.<Object[]>applySchedulers()).subscribe(this::show,
                e -> CollectionsErrorHandler.handleError(getActivity(), e));
    }

    @SuppressWarnings("unchecked")
    private void show(Object[] result) {
        mSearched = true;
        mResult.setVisibility(View.VISIBLE);
        // The adapter also gets the words so it can mark them in each tag.
        mTagAdapter.setTags((List<String>) result[0], mKeyword);
        // Rows are rebuilt from scratch each time, with no view reused.
        mTags.removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final String tag = (String) mTagAdapter.getItem(i);
            View row = mTagAdapter.getView(i, null, mTags);
            // A tag row opens the favourites list filtered to that single tag.
            row.setOnClickListener(v -> CollectionsListActivity.start(getActivity(),
                    new ArrayList<String>(Collections.singletonList(tag))));
            mTags.addView(row);
        }
        // The tags heading shows only when at least one tag matched.
        mTagsTitle.setVisibility(mTagAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        mResultAdapter.show((List<Favorite>) result[1], mKeyword);
        // Example: one matching tag and no favourite shows just the tag section; the empty text
        // needs both parts to be empty.
        mEmpty.setVisibility(mTagAdapter.getCount() == 0 && mResultAdapter.getItemCount() == 0
                ? View.VISIBLE : View.GONE);
    }

    /** The search result row of the content type (its ordinal), with the searched words marked. */
    public static RecyclerView.ViewHolder createRow(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // viewType is the ordinal from getItemViewType, so values()[viewType] gets the ContentType
        // back.
        switch (ContentType.values()[viewType]) {
            case TEXT:
                return new RvItemText(context, inflater.inflate(R.layout.listitem_collections_text, parent, false));
            case RICHTEXT:
                return new RvItemRichText(context, inflater.inflate(R.layout.listitem_collections_rich_text, parent, false));
            case LINK:
                return new RvItemLink(context, inflater.inflate(R.layout.listitem_collections_link, parent, false));
            case IMAGE:
                return new RvItemImage(context, inflater.inflate(R.layout.rvitem_collections_image, parent, false));
            case AUDIO:
                return new RvItemAudio(context, inflater.inflate(R.layout.listitem_collections_audio, parent, false));
            case VIDEO:
                return new RvItemVideo(context, inflater.inflate(R.layout.listitem_collections_video, parent, false));
            case FILE:
                return new RvItemFile(context, inflater.inflate(R.layout.listitem_collections_file, parent, false));
            // Any other content type gets the generic row.
            default:
                return new RvItemBase(context, inflater.inflate(R.layout.listitem_collections_unknown, parent, false));
        }
    }

    /** The favourites found, each drawn by the row of its content type. */
    private static class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * A copy of the latest result, replaced whole by show.
         */
        private final List<Favorite> mFavorites = new ArrayList<Favorite>();
        private String mKeyword;

        void show(List<Favorite> favorites, String keyword) {
            mFavorites.clear();
            mFavorites.addAll(favorites);
            // The words are kept for binding, and notifyDataSetChanged rebinds every row with
            // them.
            mKeyword = keyword;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The content_type string is mapped to a ContentType, and its ordinal is the view type
            // that createRow decodes.
            return ContentType.getTypeByString(mFavorites.get(position).content_type).ordinal();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Shared with createRow's other callers, so rows here match theirs.
            return createRow(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ICollectionRvItem) holder).setData(mFavorites.get(position), mKeyword);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            ((ICollectionRvItem) holder).onViewRecycled();
        }

        @Override
        public int getItemCount() {
            // Zero before any result, which show uses for the empty text.
            return mFavorites.size();
        }
    }
}
