/*
 * Offers content types and the user's tags as tappable choices and keeps at most one of each kind
 * selected. A tap goes through onChoice, which unselects the current choice of that kind and
 * selects the tapped one unless it was the current one. It reports each change to the type
 * listener and then asks the search listener to search. select keeps the fields, the shared flags
 * on FavoriteTagViewHelper and the choice views' selected state together.
 */
package com.nd.module_collections.ui.widget.searchView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.ui.utils.FavoriteTagViewHelper;

import java.util.List;

/**
 * The panel over the search results while nothing is searched: a content type and a tag to narrow
 * the search to, one of each at a time; a tap on the chosen one lets it go.
 */
public class SearchMaskContent extends LinearLayout {

    public interface OnTypeChangedListener {
        void onTypeAdd(TagWrap tagWrap);

        void onTypeRemoved(TagWrap tagWrap);
    }

    public interface OnSearchListener {
        void onSearch();
    }

    /**
     * Matched to TYPE_NAMES by index, so both must keep the same order. The constructor loops over
     * TYPES.length, so a shorter TYPE_NAMES throws.
     */
    private static final String[] TYPES = {"TEXT", "RICHTEXT", "LINK", "IMAGE", "AUDIO", "VIDEO", "FILE"};
    private static final int[] TYPE_NAMES = {R.string.collections_type_text, R.string.collections_type_rich_text,
            R.string.collections_type_link, R.string.collections_type_image, R.string.collections_type_audio,
            R.string.collections_type_video, R.string.collections_type_file};

    private final LinearLayout mTypes;
    private final LinearLayout mTags;
    /**
     * The selected type and the selected tag; each is null when nothing of that kind is chosen.
     */
    private TagWrap mType;
    private TagWrap mTag;
    private OnTypeChangedListener mOnTypeChangedListener;
    private OnSearchListener mOnSearchListener;

    public SearchMaskContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.collections_search_mask, this);
        mTypes = (LinearLayout) findViewById(R.id.ll_search_mask_types);
        mTags = (LinearLayout) findViewById(R.id.ll_search_mask_tags);
        for (int i = 0; i < TYPES.length; i++) {
            addChoice(mTypes, new TagWrap(context.getString(TYPE_NAMES[i]), TYPES[i], true));
        }
    }

    public void setOnTypeChangedListener(OnTypeChangedListener listener) {
        mOnTypeChangedListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    /** The user's tags to choose from. */
    public void setTags(List<String> tags) {
        // Only the tag choices are replaced; the type choices and the mTag field stay as they are.
        mTags.removeAllViews();
        for (String tag : tags) {
            addChoice(mTags, new TagWrap(tag, tag, false));
        }
    }

    /** The chosen content type, or null. */
    public String getSelectedType() {
        return mType == null ? null : mType.value;
    }

    /** The chosen tag, or null. */
    public String getSelectedTag() {
        return mTag == null ? null : mTag.value;
    }

    /** Lets the filter go without telling the listener (the search view took it away). */
    public void removeType(TagWrap tagWrap) {
        // Also makes no search request, unlike a tap.
        select(tagWrap, false);
    }

    private void addChoice(LinearLayout group, final TagWrap tagWrap) {
        // Inflated without a parent, so the layout params of the item's root are not applied.
        TextView choice = (TextView) inflate(getContext(), R.layout.collections_search_mask_item, null);
        choice.setText(tagWrap.name);
        choice.setTag(tagWrap);
        choice.setOnClickListener(v -> onChoice(tagWrap));
        group.addView(choice);
    }

    private void onChoice(TagWrap tagWrap) {
        // Example: with TEXT chosen, a tap on IMAGE unselects TEXT and reports its removal, then
        // selects IMAGE and reports its addition. A second tap on IMAGE only unselects it and
        // reports the removal. The chosen tag is untouched either way.
        TagWrap selected = tagWrap.isType ? mType : mTag;
        if (selected != null) {
            select(selected, false);
            if (mOnTypeChangedListener != null) {
                mOnTypeChangedListener.onTypeRemoved(selected);
            }
        }
        if (selected != tagWrap) {
            select(tagWrap, true);
            if (mOnTypeChangedListener != null) {
                mOnTypeChangedListener.onTypeAdd(tagWrap);
            }
        }
        // Runs after every tap, whether a choice was added, swapped or only taken away.
        if (mOnSearchListener != null) {
            mOnSearchListener.onSearch();
        }
    }

    private void select(TagWrap tagWrap, boolean selected) {
        if (tagWrap.isType) {
            mType = selected ? tagWrap : null;
            // Static flags shared through FavoriteTagViewHelper, not kept per panel.
            FavoriteTagViewHelper.isTypeSelected = selected;
        } else {
            mTag = selected ? tagWrap : null;
            FavoriteTagViewHelper.isTagSelected = selected;
        }
        // Found by the TagWrap object itself; a tag choice that setTags has since removed is not
        // found, and only the fields change.
        View choice = findViewWithTag(tagWrap);
        if (choice != null) {
            choice.setSelected(selected);
        }
    }
}
