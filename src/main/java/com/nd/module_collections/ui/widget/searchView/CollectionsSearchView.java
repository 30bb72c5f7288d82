/*
 * Extends the support SearchView with a row of filter chips placed ahead of its own children.
 * addType puts in a chip whose view tag is its TagWrap, and removeType finds the chip by that tag.
 * Only removals with notify set reach the listeners added through addOnTagChangedListener.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites search box: the words typed, and before them the chosen content type and tag,
 * which a tap takes away again.
 */
public class CollectionsSearchView extends SearchView {

    public interface OnTypeChangedListener {
        void onTypeTagRemove(TagWrap mTagWrap);
    }

    /**
     * Holds the chips; it is added at index 0 so it sits ahead of the query field.
     */
    private final LinearLayout mTypes;
    private final List<OnTypeChangedListener> mListeners = new ArrayList<OnTypeChangedListener>();

    public CollectionsSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconifiedByDefault(false);
        setQueryHint(context.getString(R.string.collections_search_hint));
        mTypes = new LinearLayout(context);
        addView(mTypes, 0);
    }

    public void addOnTagChangedListener(OnTypeChangedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Adding the same TagWrap twice gives two chips; removeType then takes away the first one it
     * finds.
     */
    public void addType(final TagWrap tagWrap) {
        TextView chip = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.collections_search_type_chip, mTypes, false);
        chip.setText(tagWrap.name);
        chip.setTag(tagWrap);
        chip.setOnClickListener(v -> removeType(tagWrap, true));
        mTypes.addView(chip);
    }

    /** Takes the filter away; notify: tell the listeners (the user took it away here). */
    public void removeType(TagWrap tagWrap, boolean notify) {
        // Matched by the tag object itself, since TagWrap does not override equals. A filter with
        // no chip returns here without telling anyone.
        View chip = mTypes.findViewWithTag(tagWrap);
        if (chip == null) {
            return;
        }
        mTypes.removeView(chip);
        if (notify) {
            for (OnTypeChangedListener listener : mListeners) {
                listener.onTypeTagRemove(tagWrap);
            }
        }
    }

    /** Takes every filter away. */
    public void reset() {
        // Each pass removes the first chip, so the count falls by one until none is left. Every
        // removal notifies the listeners, as a user tap would.
        while (mTypes.getChildCount() > 0) {
            removeType((TagWrap) mTypes.getChildAt(0).getTag(), true);
        }
    }

    public EditText getSearchEditText() {
        return (EditText) findViewById(R.id.search_src_text);
    }

    public View getCloseButton() {
        return findViewById(R.id.search_close_btn);
    }

    /**
     * Trimmed, so "  cat " gives "cat" and blank input gives an empty string.
     */
    public String getKeyWord() {
        return getQuery().toString().trim();
    }
}
