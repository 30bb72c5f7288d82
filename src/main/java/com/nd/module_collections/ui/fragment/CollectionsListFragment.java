/*
 * Holds the favourites in mFavorites, which the adapter is built over and is told about through
 * notify calls after each change. load(offset) fetches one page of PAGE_SIZE in the background and
 * either replaces the list (offset 0) or appends to it. Scrolling to the last row asks for the
 * next page, and onResume or a RESULT_OK from a detail screen reloads from the top. Choosing
 * favourites works through their isChecked flags: a long tap starts it, and deleteSelected ends it
 * before deleting the chosen ones one at a time. setTags must come before the view is made, since
 * the first load reads mTags, and the host must be a CollectionsListActivity because results are
 * cast to it.
 */
package com.nd.module_collections.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.operator.FavoriteOperator;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.module_collections.ui.adapter.CollectionsListAdapter;
import com.nd.module_collections.ui.utils.CollectionsErrorHandler;
import com.nd.module_collections.ui.utils.CollectionsRefresher;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_collections.ui.widget.CatalogDeleteDialog;
import com.nd.module_collections.ui.widget.ListItem.ICollectionListItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The favourites list: a page at a time (the next as the last row shows), of the given tags only
 * when there are any. A tap opens a favourite; a long tap starts choosing favourites to delete.
 */
public class CollectionsListFragment extends Fragment {

    private static final int PAGE_SIZE = 20;
    /**
     * The request code that onActivityResult checks before it reloads.
     */
    private static final int REQUEST_DETAIL = 1000;

    /** Choosing favourites to delete. */
    public class MultiSelectHelper {

        /**
         * True from a long tap until cancelMultiSelect; while true, a tap toggles a row instead of
         * opening it.
         */
        public boolean isMultiSelect;

        void startMultiSelect(int position) {
            isMultiSelect = true;
            // The long-tapped row starts out chosen, so the count shows 1.
            mAdapter.getFavorites().get(position).isChecked = true;
            mAdapter.enterEditMode();
            mEditBar.setVisibility(View.VISIBLE);
            updateSelected();
        }

        /** Lets go of the chosen favourites; onMultiSelectCancelled then leaves edit mode. */
        public void cancelMultiSelect() {
            isMultiSelect = false;
            // Clears every flag, but the adapter is not refreshed here; onMultiSelectCancelled
            // leaves edit mode.
            for (Favorite favorite : mFavorites) {
                favorite.isChecked = false;
            }
        }
    }

    public MultiSelectHelper multiSelectHelper = new MultiSelectHelper();

    /**
     * Null or empty means no tag filter.
     */
    private List<String> mTags;
    private final List<Favorite> mFavorites = new ArrayList<Favorite>();
    private CollectionsListAdapter mAdapter;
    private View mEditBar;
    private TextView mTvSelected;
    /**
     * Set while a page request is in flight, so scrolling doesn't send the same request again.
     */
    private boolean mLoading;
    /**
     * False until a full page arrives, so no paging is tried before the first load.
     */
    private boolean mHasMore;
    private CompositeSubscription mSubscriptions;

    public void setTags(List<String> tags) {
        mTags = tags;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collections_fragment_list, container, false);
        final RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_collections_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        mAdapter = new CollectionsListAdapter(getActivity(), mFavorites);
        mAdapter.setOnItemClickListener((position, itemView) -> {
            // While choosing, a tap flips the row's check and updates the count; otherwise the row
            // handles the tap itself, given this fragment and the position.
            if (multiSelectHelper.isMultiSelect) {
                Favorite favorite = mFavorites.get(position);
                favorite.isChecked = !favorite.isChecked;
                mAdapter.notifyItemChanged(position);
                updateSelected();
            } else {
                ((ICollectionListItem) itemView).setClickListener(this, position);
            }
        });
        mAdapter.setOnItemLongClickListener((position, itemView) -> {
            // A long tap while already choosing is ignored.
            if (!multiSelectHelper.isMultiSelect) {
                multiSelectHelper.startMultiSelect(position);
            }
        });
        list.setAdapter(mAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 loaded and row 19 visible, 19 >= 19, so load(20) asks for the
                // next page.
                if (mHasMore && !mLoading && layoutManager.findLastVisibleItemPosition() >= mFavorites.size() - 1) {
                    load(mFavorites.size());
                }
            }
        });
        mEditBar = view.findViewById(R.id.ll_collections_edit);
        mTvSelected = (TextView) view.findViewById(R.id.tv_collections_selected);
        view.findViewById(R.id.tv_collections_delete).setOnClickListener(v -> confirmDelete());
        load(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the top when the refresher reports the list as stale.
        if (CollectionsRefresher.getInstance().takeListStale()) {
            load(0);
        }
    }

    @Override
    public void onDestroyView() {
        RxUtils.unsubscribe(mSubscriptions);
        super.onDestroyView();
    }

    /** A detail screen answered RESULT_OK: the favourite was deleted or its tags changed. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, or a result for another request, leaves the list as it is.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK) {
            load(0);
        }
    }

    /** Leaves edit mode after cancelMultiSelect. */
    public void onMultiSelectCancelled() {
        mAdapter.exitEditMode();
        mEditBar.setVisibility(View.GONE);
    }

    /** Loads the page from the offset (0: the list afresh). */
    private void load(final int offset) {
        mLoading = true;
        // Example: tags ["a", "b"] give "a,b".
        final String tag = mTags == null || mTags.isEmpty() ? null : TextUtils.join(",", mTags);
        add(Observable.fromCallable(() -> FavoriteOperator.getFavoriteList(tag, null, null, offset, PAGE_SIZE))
                .compose(RxUtils.<List<Favorite>>applySchedulers())
                .subscribe(page -> {
                    mLoading = false;
                    // Offset 0 replaces the list, which also resets the paging.
                    if (offset == 0) {
                        mFavorites.clear();
                    }
                    mFavorites.addAll(page);
                    // A full page of 20 allows one more request, which may come back empty; a page
                    // of 13 ends the paging.
                    mHasMore = page.size() == PAGE_SIZE;
                    mAdapter.notifyDataSetChanged();
                    ((CollectionsListActivity) getActivity()).setEmptyVisible(mFavorites.isEmpty());
                }, e -> {
                    mLoading = false;
                    // On failure mLoading is cleared, so a later scroll can try again.
                    CollectionsErrorHandler.handleError(getActivity(), e);
                }));
    }

    private void updateSelected() {
        // Recounts the checked favourites over the whole list each time.
        mTvSelected.setText(getString(R.string.collections_selected_count, selected().size()));
    }

    private List<Favorite> selected() {
        List<Favorite> selected = new ArrayList<Favorite>();
        for (Favorite favorite : mFavorites) {
            if (favorite.isChecked) {
                selected.add(favorite);
            }
        }
        return selected;
    }

    private void confirmDelete() {
        // With nothing chosen, no dialog appears.
        if (selected().isEmpty()) {
            return;
        }
        CatalogDeleteDialog dialog = new CatalogDeleteDialog();
        dialog.setMessage(R.string.collections_delete_confirm);
        // The deletion runs only when the dialog's delete is tapped.
        dialog.setOnDeleteClickListener(this::deleteSelected);
        dialog.show(getFragmentManager(), "delete");
    }

    /** Deletes the chosen favourites one by one; the first failure stops it and is told. */
    private void deleteSelected() {
        // Taken before cancelMultiSelect, which clears the flags that selected() reads.
        final List<Favorite> selected = selected();
        multiSelectHelper.cancelMultiSelect();
        onMultiSelectCancelled();
        add(Observable.from(selected)
                .concatMap(favorite -> Observable.fromCallable(() -> {
                    FavoriteOperator.deleteFavorite(favorite.getFavId());
                    return favorite;
                }).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favorite -> {
                    // Each favourite leaves the list as soon as its delete succeeds.
                    mFavorites.remove(favorite);
                    mAdapter.notifyDataSetChanged();
                    ((CollectionsListActivity) getActivity()).setEmptyVisible(mFavorites.isEmpty());
                }, e -> CollectionsErrorHandler.handleError(getActivity(), e)));
    }

    private void add(Subscription subscription) {
        // mSubscriptions starts null and is passed to RxUtils.unsubscribe with each onDestroyView,
        // so it is renewed through the helper before every add.
        mSubscriptions = RxUtils.newIfUnsubscribed(mSubscriptions);
        mSubscriptions.add(subscription);
    }
}
