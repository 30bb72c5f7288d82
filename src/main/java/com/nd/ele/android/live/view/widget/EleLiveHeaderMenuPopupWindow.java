/*
 * Drop-down menu popup that lists EleLiveMenuItem rows, each with an icon and a name. One of two
 * setup methods must run before it is shown: initPop sends row clicks to a PopMenuListener with
 * the item type and dismisses the popup, while initCompPop inflates a different layout and sends
 * clicks to a ListView OnItemClickListener. The item list is shared with the caller and edited in
 * place by the add, remove and refresh methods, each of which notifies the adapter when it changes
 * something.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.model.EleLiveMenuItem;
import com.nd.ele.android.live.util.LayoutDirectionUtil;

import java.util.List;

public class EleLiveHeaderMenuPopupWindow extends PopupWindow {

    private Context mContext;

    public ListView listView;

    public MenuAdapter mAdapter;

    private View mContentView;

    /**
     * Holds the caller's list by reference; the add and remove methods change it in place, so it
     * must be mutable.
     */
    private List<EleLiveMenuItem> mDataList;

    private PopMenuListener mItemClickListener;

    public List<EleLiveMenuItem> getDataList() {
        return mDataList;
    }

    public void setDataList(List<EleLiveMenuItem> dataList) {
        this.mDataList = dataList;
    }

    /**
     * Leaves mContext null, and both setup methods use mContext for the inflater, so only the
     * Context constructor works with them.
     */
    public EleLiveHeaderMenuPopupWindow() {
    }

    public EleLiveHeaderMenuPopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    public void initPop(List<EleLiveMenuItem> dataList, PopMenuListener itemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.ele_live_header_menu_popwindow, null);
        listView = (ListView)mContentView.findViewById(R.id.menu_list);
        mDataList = dataList;
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(true);
        update();

        // Transparent, so only the inflated layout is seen.
        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        mAdapter = new MenuAdapter();
        listView.setAdapter(mAdapter);
        // getView reads this at click time, so once it is non-null, rows call it instead of the
        // ListView.
        mItemClickListener = itemClickListener;

        RelativeLayout linearLayout = (RelativeLayout)mContentView.findViewById(R.id.llmenu);
        linearLayout.setPadding(0, 2, 20, 0);
    }

    /**
     * Variant where clicks go through the ListView's OnItemClickListener. Rows built by getView
     * pass clicks on to the ListView while mItemClickListener is unset.
     */
    public void initCompPop(List<EleLiveMenuItem> dataList, AdapterView.OnItemClickListener onItemClickListener, int width_HeaderRightView) {
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.ele_live_comp_header_menu_popwindow, null);
        listView = (ListView)mContentView.findViewById(R.id.menu_list);
        mDataList = dataList;
        setContentView(mContentView);

        setFocusable(true); // 设置PopupWindow可获得焦点
        setOutsideTouchable(true);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        mAdapter = new MenuAdapter();
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(onItemClickListener);

        RelativeLayout linearLayout = (RelativeLayout)mContentView.findViewById(R.id.llmenu);
        linearLayout.setPadding(0, 2, 20, 0);
    }

    /**
     * Toggles the menu: it is shown below the anchor, or dismissed if already showing. The x
     * offset is the anchor width minus getWidth(), negated for right-to-left layouts.
     */
    public void showPopupWindow(View view) {
        if (!isShowing()) {
            showAsDropDown(view, LayoutDirectionUtil.isLayoutDirectionRtl(mContext) ? (getWidth() - view.getWidth()) : (view.getWidth() - getWidth()), 0);
        } else {
            dismiss();
        }
    }

    /**
     * Matches through indexOf, which uses equals; an item that is not in the list is ignored and
     * no refresh happens.
     */
    public void removeItem(EleLiveMenuItem item) {
        int index = mDataList.indexOf(item);
        if (index != -1) {
            mDataList.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds only when no equal item is present, which keeps the list free of duplicates; position
     * must lie between 0 and the list size, or List.add throws IndexOutOfBoundsException.
     */
    public void addPositionItem(int position, EleLiveMenuItem item) {
        int index = mDataList.indexOf(item);
        if (index == -1) {
            mDataList.add(position, item);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void addItem(EleLiveMenuItem item) {

        int index = mDataList.indexOf(item);
        if (index == -1) {
            mDataList.add(item);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row with the same type, copies the icon and name onto it and refreshes; when
     * no type matches, nothing changes.
     */
    public void refreshItem(EleLiveMenuItem item) {
        if(item == null || mDataList == null || mDataList.isEmpty()) {
            return;
        }
        for (EleLiveMenuItem menuItem : mDataList) {
            if (menuItem.getType() == item.getType()) {
                menuItem.setImgResId(item.getImgResId());
                menuItem.setItemName(item.getItemName());
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which is what performItemClick passes on.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final EleLiveMenuItem item = mDataList.get(position);
            ViewHolder holder;
            // The holder is kept in the row's tag so a recycled row reuses the views it already
            // looked up.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.ele_live_header_menu_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.imageView.setImageResource(item.getImgResId());
            holder.textView.setText(item.getItemName());
            // A fresh listener is set on every bind so a recycled row reports its current position
            // and item.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mItemClickListener == null) {
                        listView.performItemClick(v, position, getItemId(position));
                        return;
                    }
                    // Dismiss runs before the callback, so the menu is already closing when the
                    // listener acts on the type.
                    dismiss();
                    mItemClickListener.onItemClick(item.getType());
                }
            });

            return view;
        }

    }

    class ViewHolder {

        private TextView textView;

        private ImageView imageView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.iv_title);
            imageView = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Receives the clicked item's type from rows set up by initPop.
     */
    public interface PopMenuListener {
        void onItemClick(int type);
    }
}
