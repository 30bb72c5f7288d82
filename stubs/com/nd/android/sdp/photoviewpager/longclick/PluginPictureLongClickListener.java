// Stand-in for the maker's photo viewer long-press plug-in: the actions a long press on a shown
// picture offers, in a dialog.
package com.nd.android.sdp.photoviewpager.longclick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.photoviewpager.longclick.pojo.LongClickItem;

import java.util.ArrayList;
import java.util.List;

public class PluginPictureLongClickListener {
    private final List<LongClickItem> mItems;

    private PluginPictureLongClickListener(List<LongClickItem> items) {
        mItems = items;
    }

    /** Offers the actions for the picture at the address. */
    public void show(final Activity activity, final String url) {
        String[] labels = new String[mItems.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = mItems.get(i).getLabel(activity);
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mItems.get(which).onClick(activity, url, ImageLoaderIniter.INSTANCE.getPicDiskCache(url), null);
            }
        }).show();
    }

    /** Builds the list of actions. */
    public static class Builder {
        private final List<LongClickItem> mItems = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addLongClickItem(LongClickItem item) {
            mItems.add(item);
            return this;
        }

        public PluginPictureLongClickListener build() {
            return new PluginPictureLongClickListener(mItems);
        }
    }
}
