/*
 * Builds the history section for a portal. It inflates an empty list and asks the portal for its
 * history. When the history arrives, it adds one tappable row per keyword, or asks the search
 * handler to remove the section when there is none. The view is returned before the history is
 * known, so it may start empty and fill in later.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import rx.functions.Action1;

/**
 * The portal's search history: a keyword tapped is searched again. With no history the section
 * takes itself out of the page.
 */
public class SearchHistorySection implements IPageSectionProvider {

    private final SearchPortal mSearchPortal;

    public SearchHistorySection(SearchPortal searchPortal) {
        mSearchPortal = searchPortal;
    }

    @Override
    public View getSectionView(final Context context, final ISearchHandler searchHandler) {
        // Inflated with no parent, so its root's layout params are dropped and whatever params it
        // gets when added to the page apply.
        final LinearLayout section = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.search_widget_section_history, null, false);
        mSearchPortal.getHistoryObservable(context, SearchWidgetUtil.getSearchWidgetUri())
                .compose(RxUtil.<SearchHistorys>applySchedulers())
                .subscribe(new Action1<SearchHistorys>() {
                    @Override
                    public void call(SearchHistorys historys) {
                        // An empty history removes the whole section rather than leaving an empty
                        // block on the page.
                        if (historys.getItems().isEmpty()) {
                            searchHandler.removeSection(SearchHistorySection.class);
                            return;
                        }
                        for (final SearchHistory history : historys.getItems()) {
                            // Inflated against the section to get its layout params, but attached
                            // only by the addView below.
                            TextView item = (TextView) LayoutInflater.from(context)
                                    .inflate(R.layout.search_widget_item_title, section, false);
                            item.setText(history.getKeyword());
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The keyword is captured per loop pass, so each row searches
                                    // its own keyword.
                                    searchHandler.goSearch(history.getKeyword());
                                }
                            });
                            section.addView(item);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed read is only logged; the section stays in the page with no
                        // rows.
                        Log.w("SearchHistorySection", "cannot read the search history", throwable);
                    }
                });
        return section;
    }
}
