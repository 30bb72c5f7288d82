/*
 * Lists tag strings for a search, passing each through EmotionManager.decode and highlighting the
 * current keyword. setTags copies in a new tag list and keyword. getView inflates or reuses a row
 * with a TagViewHolder, then decodes and highlights the tag text. The constructor initialises the
 * EmotionManager singleton before any decode call in getView.
 */
package com.nd.module_collections.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签列表项
 */
public class SearchTagAdapter extends BaseAdapter {

    /**
     * The list is never reassigned; setTags and clear modify it in place.
     */
    private List<String> tags = new ArrayList<>();
    private String keyword;

    public SearchTagAdapter() {
        EmotionManager.getInstance().init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empties the tags and drops the keyword. It does not notify the list view, so callers must
     * call notifyDataSetChanged.
     */
    public void clear() {
        if (tags != null) {
            tags.clear();
        }
        keyword = null;
    }

    /**
     * Copies the given items into this adapter's own list, so later changes to list do not affect
     * the rows. list must not be null, since addAll throws on null.
     */
    public void setTags(List<String> list, String keyword) {
        tags.clear();
        tags.addAll(list);
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return (tags == null || tags.isEmpty()) ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null rather than an exception.
        return position >= tags.size() ? null : tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        if (convertView == null) {
            holder = new TagViewHolder();
            // Inflating with a null parent means the root layout params from the layout file are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.collections_item_search_tag, null);
            holder.tagView = (TextView) convertView
                    .findViewById(R.id.tv_tag);
            // The holder is stored on the row so a recycled convertView skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        String tag = (String) getItem(position);
        // Text is set only for a non-empty tag.
        if (!TextUtils.isEmpty(tag)) {
            int highlightColor = parent.getContext().getResources().getColor(R.color.color3);
            // The text view's size in pixels, cast to int, is passed as both size arguments to
            // decode; the decoded text is then highlighted using the color3 resource.
            CharSequence tagText = EmotionManager.getInstance().decode(tag, (int) holder.tagView.getTextSize(),
                    (int) holder.tagView.getTextSize());
            holder.tagView.setText(CommonUtils.highlightKeyword(tagText, keyword, highlightColor));
        }
        return convertView;
    }

    public class TagViewHolder {
        public TextView tagView;

        public TagViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
