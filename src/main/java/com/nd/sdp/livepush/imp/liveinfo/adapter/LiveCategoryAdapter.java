/*
 * Shows live categories in a RecyclerView and returns the tapped one to the hosting activity. Each
 * row is inflated from one layout into a DataViewHolder, which sets the name and installs a click
 * listener. A tap puts the category into a result Intent under
 * ChooseLiveCategoryActivity.INTENT_CATEGORY, sets RESULT_OK and finishes the activity. The
 * adapter keeps a reference to the caller's list, so addData appends to that same list.
 */
package com.nd.sdp.livepush.imp.liveinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;
import com.nd.sdp.livepush.imp.liveinfo.ui.ChooseLiveCategoryActivity;

import java.util.List;

/**
 * 说明：直播分类列表Adapter. <br/>
 */
public class LiveCategoryAdapter extends RecyclerView.Adapter {

    private Activity act;
    private final List<LiveCategory> mValues;
    @NonNull
    private LayoutInflater mLayoutInflater;

    public LiveCategoryAdapter(Activity act, List<LiveCategory> items) {
        this.act = act;
        mValues = items;
        mLayoutInflater = LayoutInflater.from(act);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.sl_mmyzone_live_category_item,
                parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        DataViewHolder pencilHolder = (DataViewHolder) holder;
        // position indexes mValues directly, so the list must not change without a matching notify
        // call or rows and data fall out of step.
        pencilHolder.bindData(mValues.get(position));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @UiThread
    public void addData(List<LiveCategory> listData) {
        // The old size becomes the first inserted position. With 4 items and 3 added, positions 4
        // to 6 are announced as inserted.
        int oldSize = mValues.size();
        mValues.addAll(listData);
        notifyItemRangeInserted(oldSize, listData.size());
    }

    protected class DataViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        private TextView tvText;

        public DataViewHolder(View view) {
            super(view);
            mView = view;
            tvText = (TextView) view.findViewById(R.id.tv_text);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void bindData(final LiveCategory category) {
            tvText.setText(category.getName());
            // Each bind installs a new listener in place of the old one, so a recycled row always
            // returns the category it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(ChooseLiveCategoryActivity.INTENT_CATEGORY, category);
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                }
            });
        }
    }
}
