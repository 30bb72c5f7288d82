/*
 * Shows a fixed "unknown type" tip for any favorite bound to it, and only logs when asked to set a
 * click action.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;

public class ListItemUnknown extends ListItemBase {
    public TextView tvContent;

    public ListItemUnknown(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_unknown, this, true);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        super.initView(context);
    }

    @Override
    public Favorite getData() {
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        // No detail screen is opened, so tapping this row leads nowhere.
        Log.i("ListItemUnknown", "setClickListener(ListItemUnknown.java): 不支持的类型，不设置点击跳转详情事件");
    }

    @Override
    public void setData(Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);
        // The same string resource is shown whatever the favorite contains.
        tvContent.setText(R.string.collections_content_type_unknown_tip);
    }
}
