/*
 * Renders an image favorite inside a list row and opens the image detail screen when the row is
 * clicked. The row shows a GIF badge when the content's MIME type mentions "gif". A stored id or
 * path is turned into a 480 thumbnail URL, while a full web URL is loaded as is. A clicked row
 * passes the favorite and its position to the detail activity, started for a result with request
 * code 1000.
 */
package com.nd.module_collections.ui.widget.ListItem;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;

public class ListItemImage extends ListItemBase {
    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    protected ImageView mImgGifIcon;
    public ImageView ivImageView;

    public ListItemImage(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater mInflater = getLayoutInflater(context);
        mInflater.inflate(R.layout.listitem_collections_image, this, true);
        ivImageView = (ImageView) findViewById(R.id.iv_collections_item_image);
        mImgGifIcon = (ImageView) findViewById(R.id.imgGifIcon);
        // The layout is inflated and both image views are bound before the base initialisation
        // runs.
        super.initView(context);
    }

    @Override
    public void setClickListener(Fragment fragment, int position) {
        Favorite data = getData();
        Intent intent = new Intent(getContext(), CollectionsImageDetailActivity.class);
        intent.putExtra("favorite", data);
        intent.putExtra("position", position);
        // The position travels with the favorite, so the result can be matched to this row.
        fragment.startActivityForResult(intent, 1000);
    }

    @Override
    public void setData(Favorite data, boolean isInEditMode, boolean isItemChecked) {
        super.setData(data, isInEditMode, isItemChecked);
        if (data.content != null) {
            // A MIME type such as "image/gif" shows the badge, and a null MIME type hides it.
            boolean gifFlag = data.content.mime != null && data.content.mime.contains("gif");
            mImgGifIcon.setVisibility(gifFlag ? View.VISIBLE : View.GONE);
            // content.image must be non-null here, because startsWith is called on it directly.
            if (!data.content.image.startsWith(PRE_HTTP)
                    && !data.content.image.startsWith(PRE_HTTPS)) {
                String imageUrl = CsUrlUtils.getThumbnailUrl(data.content.image, 480);
                ImageUtils2.showImage(ivImageView, imageUrl);
            } else {
                ImageUtils2.showImage(ivImageView, data.content.image);
            }
        } else {
            // Clearing both the badge and the drawable keeps a recycled row from showing the
            // previous image.
            mImgGifIcon.setVisibility(View.GONE);
            ivImageView.setImageDrawable(null);
        }
    }
}
