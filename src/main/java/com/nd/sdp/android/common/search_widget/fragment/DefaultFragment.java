/*
 * Shows the page seen before a search, with the search history section added when the view is
 * made. Sections are kept by class in an ordered map so that removePageSection can take a given
 * one out later. The hosting activity must implement both IDefaultFragmentCallback and
 * ISearchHandler, since the view casts it to each.
 */
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The page shown while no keyword is typed: its sections, the search history first.
 */
public class DefaultFragment extends Fragment {

    public interface IDefaultFragmentCallback {

        /** The page was touched: the search box gives up the focus (and the keyboard). */
        void onSearchViewFocusClear();
    }

    /**
     * Keyed by section class, so a second section of the same class would replace the first in the
     * map.
     */
    private final Map<Class<? extends IPageSectionProvider>, View> mSectionViews = new LinkedHashMap<>();
    private LinearLayout mSections;

    public static DefaultFragment newInstance(SearchPortal searchPortal) {
        Bundle args = new Bundle();
        // Kept in the arguments so that the portal is there again when the fragment is recreated.
        args.putSerializable("portal", searchPortal);
        DefaultFragment fragment = new DefaultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_default, container, false);
        mSections = (LinearLayout) view.findViewById(R.id.search_widget_sections);
        // Returns false, so the touch is not consumed here.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((IDefaultFragmentCallback) getActivity()).onSearchViewFocusClear();
                return false;
            }
        });
        IPageSectionProvider history = new SearchHistorySection(
                (SearchPortal) getArguments().getSerializable("portal"));
        View section = history.getSectionView(getContext(), (ISearchHandler) getActivity());
        mSectionViews.put(SearchHistorySection.class, section);
        mSections.addView(section);
        return view;
    }

    /** Takes the section of this class out of the page. */
    public void removePageSection(@NonNull Class<? extends IPageSectionProvider> clazz) {
        // A class that was never added, or was already removed, gives null and leaves the page as
        // it is.
        View section = mSectionViews.remove(clazz);
        if (section != null) {
            mSections.removeView(section);
        }
    }
}
