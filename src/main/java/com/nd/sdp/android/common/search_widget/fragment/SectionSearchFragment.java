/*
 * Searches every source passed in the arguments and shows each source's first results as a section
 * of a SearchResultAdapter. onCreate makes one section per provider class through its no-argument
 * constructor, onCreateView builds the list, adapter and empty view, and onActivityCreated
 * subscribes to the page's keyword stream, which calls search for each keyword; search uses the
 * adapter, so this order is needed. The host activity is cast to BaseSearchActivity,
 * ISearchWidgetHandler and ISectionSearchFragmentCallback. Each keyword cancels the earlier
 * searches, clears the sections and starts one query per source, and mDone counts the sources that
 * have ended so the empty view waits for all of them.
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

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.common.search_widget.provider.SearchCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The results of several sources, a section each: each source is searched for the page's keyword
 * and shows its first results, with a "more" row that opens its own search page.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SectionSearchFragment extends Fragment implements SearchResultAdapter.OnFooterClickListener {

    private static final String TAG = "SectionSearchFragment";
    /** The results a section shows at most. */
    private static final int SECTION_SIZE = 3;

    public interface ISectionSearchFragmentCallback {

        void onSectionSearchNetSearchItemClicked(List<String> providers);

        void onSectionSearchFooterItemClicked(String provider, SearchMode searchMode);
    }

    // Shared with the adapter, which reads these same Section objects, so changes here show after
    // notifyDataSetChanged.
    private final List<SearchResultAdapter.Section> mSections = new ArrayList<>();
    // Holds the keyword subscription and the current search; all of it is unsubscribed in
    // onDestroy.
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    // Subscriptions of the searches for the current keyword only; replaced for each keyword.
    private CompositeSubscription mSearch = new CompositeSubscription();
    private SearchResultAdapter mAdapter;
    private View mEmptyView;
    // Sources whose search has ended for the current keyword, by completion or by error.
    private int mDone;

    public static SectionSearchFragment newInstance(List<Class<? extends ISearchProvider>> providers,
                                                    SearchMode searchMode, Bundle extraParams) {
        Bundle args = new Bundle();
        // The classes are copied into an ArrayList, which a Bundle can store as a Serializable.
        args.putSerializable("providers", new ArrayList<>(providers));
        SectionSearchFragment fragment = new SectionSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Object type : (List) getArguments().getSerializable("providers")) {
            try {
                // A class that cannot be instantiated is logged and left out, so the page gets
                // fewer sections rather than failing.
                ISearchProvider provider = (ISearchProvider) ((Class) type).newInstance();
                mSections.add(new SearchResultAdapter.Section(provider));
            } catch (Exception e) {
                Log.w(TAG, "cannot make provider " + type, e);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_result, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.search_widget_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SearchResultAdapter(mSections, (ISearchWidgetHandler) getActivity(), this);
        list.setAdapter(mAdapter);
        mEmptyView = view.findViewById(R.id.search_widget_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubscriptions.add(((BaseSearchActivity) getActivity()).getSearchString()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String keyword) {
                        search(keyword);
                    }
                }));
    }

    private void search(String keyword) {
        // Removing a subscription from a CompositeSubscription also unsubscribes it, so results
        // still on their way for the old keyword never reach the sections.
        mSubscriptions.remove(mSearch);
        mSearch = new CompositeSubscription();
        mSubscriptions.add(mSearch);
        mDone = 0;
        mAdapter.setKeyword(keyword);
        for (SearchResultAdapter.Section section : mSections) {
            // Clearing before refresh empties the list at once, also for an empty keyword, which
            // then starts no search.
            section.items.clear();
            section.footer = false;
        }
        refresh();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        for (final SearchResultAdapter.Section section : mSections) {
            Action0 done = new Action0() {
                @Override
                public void call() {
                    mDone++;
                    refresh();
                }
            };
            // Each source is asked for offset 0 and SECTION_SIZE results; its work runs on an io
            // thread and results arrive on the main thread, where the sections and the adapter are
            // changed.
            Subscription subscription = ((rx.Observable<List>) section.provider
                    .getSearchObservable(new SearchCondition(keyword, 0, SECTION_SIZE)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List>() {
                        @Override
                        public void call(List results) {
                            // Keeps at most SECTION_SIZE results and adds a more row when the
                            // source gave at least that many: 5 results show 3 rows and a more
                            // row, while 2 results show 2 rows and no more row.
                            section.items.addAll(results.subList(0, Math.min(results.size(), SECTION_SIZE)));
                            section.footer = results.size() >= SECTION_SIZE;
                            refresh();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.w(TAG, "search failed: " + section.provider.getSearchSourceCode(), throwable);
                            // An error ends the source just as completion does, so a failing
                            // source still counts toward mDone.
                            mDone++;
                            refresh();
                        }
                    }, done);
            mSearch.add(subscription);
        }
    }

    private void refresh() {
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when every section has ended, there are no rows, and at least
        // one section exists; with two sections that both end empty, mDone reaches 2 and it shows,
        // while with no sections or an empty keyword mDone stays 0 and it stays hidden.
        mEmptyView.setVisibility(mDone == mSections.size() && mAdapter.getItemCount() == 0 && mDone > 0
                ? View.VISIBLE : View.GONE);
    }

    // Opens the source's own search page through the activity, passing the source code and search
    // mode.
    @Override
    public void onFooterClick(ISearchProvider provider) {
        ((ISectionSearchFragmentCallback) getActivity())
                .onSectionSearchFooterItemClicked(provider.getSearchSourceCode(), provider.getSearchMode());
    }

    @Override
    public void onDestroy() {
        // Ends the keyword stream and any search still running before each provider's onDestroy is
        // called.
        mSubscriptions.unsubscribe();
        for (SearchResultAdapter.Section section : mSections) {
            section.provider.onDestroy();
        }
        super.onDestroy();
    }
}
