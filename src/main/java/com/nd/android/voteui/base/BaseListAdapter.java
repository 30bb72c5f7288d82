package com.nd.android.voteui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter whose rows are view proxies: getProxy makes a row for a position, and a row is
 * reused for later items of the list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> mList;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    /** Shows these items (the list itself, not a copy). */
    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProxy<T> proxy = convertView == null ? getProxy(position) : (IViewProxy<T>) convertView.getTag();
        View view = proxy.getView();
        view.setTag(proxy);
        proxy.setData(getItem(position), position, getCount(), null);
        return view;
    }

    public abstract IViewProxy<T> getProxy(int position);
}
