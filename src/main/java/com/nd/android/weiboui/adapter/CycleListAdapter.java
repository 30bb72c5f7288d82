/*
 * Adapter for a list of scopes where entries whose scopeType is "-1" are drawn as divider rows and
 * the rest as named rows. In select mode a row shows a checkbox that writes isSelected back onto
 * its scope; otherwise the checkbox is hidden and the name's background color shows isSelected.
 * setCycleItemList stores the list by reference and does not call notifyDataSetChanged, so the
 * caller must refresh the view.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class CycleListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "CycleListAdapter";
    private Context mContext;
    /**
     * Fixed at construction; chooses between checkbox rows and color-highlighted rows.
     */
    private boolean mIsSelectMode = false;
    /**
     * Held by reference; null is treated as an empty list by getCount and getItem.
     */
    private List<MicroblogScope> mCycleItemList;

    /**
     * -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list view does not recycle divider rows.
     */
    private static final int TYPE_DEVIDER = -1;
    private static final int TYPE_NORMAL_ITEM = 0;

    public CycleListAdapter(Context context, boolean isSelectMode) {
        mContext = context;
        mIsSelectMode = isSelectMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getCount() {
        return mCycleItemList == null ? 0 : mCycleItemList.size();
    }

    @Override
    public MicroblogScope getItem(int position) {
        // Out-of-range positions give null rather than throwing; getView logs that case.
        if (mCycleItemList == null || position < 0 || position >= getCount()) {
            return null;
        }

        return mCycleItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_NORMAL_ITEM:
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    // Inflated against the parent without attaching, so the layout's root
                    // attributes are applied.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_cycle_item, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvCycleName);
                    viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cbSelect);
                    // Listener is attached once per inflated row and finds its scope through the
                    // checkbox tag.
                    viewHolder.cbSelect.setOnCheckedChangeListener(this);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                MicroblogScope cycleItem = getItem(position);

                if (cycleItem != null) {
                    viewHolder.tvName.setText(cycleItem.scopeName);
                    // Outside select mode, selection is shown only through the name's background
                    // color.
                    if (!mIsSelectMode) {
                        if (cycleItem.isSelected) {
                            viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_cycle_window_selected));
                        } else {
                            viewHolder.tvName.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_cycle_window_default));
                        }
                        viewHolder.cbSelect.setVisibility(View.GONE);
                    } else {
                        viewHolder.cbSelect.setVisibility(View.VISIBLE);
                        // Tag is set before setChecked so the change callback on a recycled row
                        // writes to this row's scope, not the one shown before.
                        viewHolder.cbSelect.setTag(cycleItem);
                        if (cycleItem.isSelected) {
                            viewHolder.cbSelect.setChecked(true);
                        } else {
                            viewHolder.cbSelect.setChecked(false);
                        }
                    }
                } else {
                    // The row is returned as it is, so a recycled view keeps its previous content.
                    WeiboLogTool.e(TAG, "getItem position :" + position + " null");
                }
                break;
            case TYPE_DEVIDER:
                // A divider row is inflated fresh on every call, ignoring convertView.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.weibo_view_devider, parent, false);

                break;
        }

        return convertView;
    }

    public List<MicroblogScope> getCycleItemList() {
        return mCycleItemList;
    }

    public void setCycleItemList(List<MicroblogScope> cycleItemList) {
        mCycleItemList = cycleItemList;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the scope last bound to this checkbox in select mode.
        MicroblogScope cycleItem = (MicroblogScope) buttonView.getTag();
        cycleItem.isSelected = isChecked;

    }

    @Override
    public int getItemViewType(int position) {
        // Neither the list nor scopeType is null-checked; this relies on the list view asking only
        // for positions below getCount and on every scopeType being non-null.
        MicroblogScope cycleItem = mCycleItemList.get(position);
        if (cycleItem.scopeType.equals("-1")) {
            return TYPE_DEVIDER;
        } else {
            return TYPE_NORMAL_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Two slots, one for normal rows and one reserved for dividers, though dividers report the
        // ignore type instead.
        return 2;
    }

    private static class ViewHolder {
        TextView tvName;

        CheckBox cbSelect;

        private ViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
