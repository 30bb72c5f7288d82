/*
 * Shows a plain-text favorite in a list row and opens the text detail screen when the row is
 * clicked. The constructor initialises EmotionManager for each row it creates. setData calls the
 * base, then formats content.text through CommonUtils using the view's text size and the
 * link-number color. A click passes the favorite and its position to the detail activity, started
 * for a result with request code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsTextDetailActivity;
import com.nd.module_collections.ui.utils.CommonUtils;

public class ListItemText extends ListItemBase {
    public TextView tvContent;

    public ListItemText(Context context) {
        super(context);
        // This runs for every row instance, not once per list.
        EmotionManager.getInstance().init();
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_text, this, true);
        tvContent = (TextView) findViewById(R.id.tv_collections_item_content);
        super.initView(context);
    }


    @Override
    public Favorite getData() {
        // Returns the favorite field held by the base class directly.
        return mFavorite;
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {

        Favorite data = getData();

        Intent intent = new Intent(getContext(), CollectionsTextDetailActivity.class);
        intent.putExtra("favorite", data);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);
        // A null content clears the previous text on a recycled row.
        if (data.content != null) {
            int color = getResources().getColor(R.color.collections_link_num_color);
            // content.text is passed to the formatter as it is, without an emptiness check.
            tvContent.setText(CommonUtils.formatContentText(getContext(), data.content.text, (int) tvContent.getTextSize(), color));
        } else {
            tvContent.setText("");
        }
    }
}
