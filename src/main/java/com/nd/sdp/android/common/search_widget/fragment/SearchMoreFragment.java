/*
 * Lists one provider's results for the current keyword and pages through them. The provider class
 * comes from the arguments and is made in onCreate. Each keyword from the activity clears the
 * list, cancels the page still loading and asks for the first page, and scrolling to the end asks
 * for the next. mLoading and mHasMore gate paging. refresh runs when a page finishes or fails and
 * picks between the list, the provider's own none view and the default empty view.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchListViewConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.provider.SearchCondition;

import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The results of one source, a page at a time: the next page is asked for when the list is
 * scrolled to its end.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchMoreFragment extends Fragment {

    private static final String TAG = "SearchMoreFragment";
    // Asked for on each page; a page that returns fewer than this is taken as the last.
    private static final int PAGE_SIZE = 20;

    public interface ISearchMoreFragmentCallback {

        void onSearchMoreFooterItemClicked(String provider, SearchMode searchMode);

        void onSearchMoreNetSearchItemClicked(List<String> providers);
    }

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    // The page request in flight, kept so that a new keyword can cancel it.
    private Subscription mPage;
    private ISearchProvider mProvider;
    private SearchResultAdapter.Section mSection;
    private SearchResultAdapter mAdapter;
    private FrameLayout mRoot;
    private View mNoneView;
    private View mEmptyView;
    private String mKeyword;
    private boolean mLoading;
    private boolean mHasMore;

    public static SearchMoreFragment newInstance(Class<? extends ISearchProvider> provider, SearchMode searchMode,
                                                 Bundle extraParams) {
        Bundle args = new Bundle();
        args.putSerializable("provider", provider);
        SearchMoreFragment fragment = new SearchMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider class needs a no-argument constructor; any failure here ends in an
        // IllegalStateException.
        try {
            mProvider = (ISearchProvider) ((Class) getArguments().getSerializable("provider")).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make provider", e);
        }
        mSection = new SearchResultAdapter.Section(mProvider);
        // The header stays on only if it already was and either the provider has no list config or
        // its config enables header items.
        mSection.header &= !(mProvider instanceof ISearchListViewConfig)
                || ((ISearchListViewConfig) mProvider).isHeaderItemEnabled();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (FrameLayout) inflater.inflate(R.layout.search_widget_fragment_result, container, false);
        RecyclerView list = (RecyclerView) mRoot.findViewById(R.id.search_widget_list);
        mEmptyView = mRoot.findViewById(R.id.search_widget_empty);
        if (mProvider instanceof ISearchListViewConfig) {
            list.setLayoutManager(((ISearchListViewConfig) mProvider).getLayoutManager(getContext()));
            list.addItemDecoration(((ISearchListViewConfig) mProvider).getItemDecoration(getContext()));
        } else {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        // The activity must implement ISearchWidgetHandler, or this cast throws.
        mAdapter = new SearchResultAdapter(Collections.singletonList(mSection), (ISearchWidgetHandler) getActivity(), null);
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false when the list can move no further down, so the
                // last row is on screen. mLoading keeps requests to one at a time.
                if (!mLoading && mHasMore && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getSearchString replays the latest keyword, so a fragment shown after a search starts on
        // that keyword at once.
        mSubscriptions.add(((BaseSearchActivity) getActivity()).getSearchString()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        mKeyword = keyword;
                        mSection.items.clear();
                        mAdapter.setKeyword(keyword);
                        mHasMore = false;
                        if (mPage != null) {
                            // Removing it from the composite also unsubscribes it, so results for
                            // the old keyword never land in the cleared list.
                            mSubscriptions.remove(mPage);
                        }
                        // Set before refresh so that a non-empty keyword shows no none view while
                        // its first page loads; an empty keyword leaves a bare list.
                        mLoading = !TextUtils.isEmpty(keyword);
                        refresh();
                        if (!TextUtils.isEmpty(keyword)) {
                            loadPage();
                        }
                    }
                }));
    }

    private void loadPage() {
        mLoading = true;
        // The offset is the number of results already listed: after a full first page of 20, the
        // next request starts at 20.
        mPage = ((rx.Observable<List>) mProvider.getSearchObservable(
                new SearchCondition(mKeyword, mSection.items.size(), PAGE_SIZE)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List results) {
                        mSection.items.addAll(results);
                        // Example: 20 results keep paging open, while 7 close it. The list is
                        // redrawn only when the request completes.
                        mHasMore = results.size() >= PAGE_SIZE;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "search failed: " + mProvider.getSearchSourceCode(), throwable);
                        // mHasMore keeps its last value and the list is unchanged, so a further
                        // scroll at the end asks for the same page again.
                        mLoading = false;
                        refresh();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        mLoading = false;
                        refresh();
                    }
                });
        mSubscriptions.add(mPage);
    }

    /** Shows the results, or when a finished search found none, the source's view for that. */
    private void refresh() {
        // Any earlier none view is removed first, so the root holds at most one.
        mAdapter.notifyDataSetChanged();
        if (mNoneView != null) {
            mRoot.removeView(mNoneView);
            mNoneView = null;
        }
        mEmptyView.setVisibility(View.GONE);
        if (!mLoading && !TextUtils.isEmpty(mKeyword) && mSection.items.isEmpty()) {
            // The provider may return null; the default empty view then shows instead.
            mNoneView = mProvider.getSearchNoneView(mRoot, mKeyword);
            if (mNoneView == null) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRoot.addView(mNoneView);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Keyword and page subscriptions end before the provider's onDestroy, so no result reaches
        // the list after it.
        mSubscriptions.unsubscribe();
        mProvider.onDestroy();
        super.onDestroy();
    }
}
