package com.nd.ele.android.live.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter whose rows keep a view holder: a row view is made once (createView), given its
 * holder (createViewHolder) and filled by the holder for each position.
 */
public abstract class AbstractAdapter<T> extends BaseAdapter {

    protected final Context mContext;

    public AbstractAdapter(Context context) {
        mContext = context;
    }

    protected abstract View createView();

    protected abstract AbstractViewHolder createViewHolder(View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AbstractViewHolder holder;
        // Only a new row gets a holder; a recycled view already carries its holder in its tag.
        // createView must therefore return a fresh view on each call.
        if (view == null) {
            view = createView();
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (AbstractViewHolder) view.getTag();
        }
        // This runs for new and recycled rows alike. init must set every part of the row, or a
        // recycled row keeps the content of its last position.
        holder.init(position);
        return view;
    }

    public abstract class AbstractViewHolder {
        public abstract void init(int position);
    }
}
