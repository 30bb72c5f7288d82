/*
 * Shows an image favorite as a list row. The base holder binds the avatar, date and title; this
 * holder loads the picture, marks GIFs with an overlay icon and opens the image detail screen on
 * tap.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsImageDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemImage extends RvItemBase {

    public static final String PRE_HTTP = "http://";
    public static final String PRE_HTTPS = "https://";
    public ImageView ivImageView;
    protected ImageView mImgGifIcon;

    public RvItemImage(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        ivImageView = ((ImageView) mConvertView.findViewById(R.id.iv_collections_item_image));
        mImgGifIcon = ((ImageView) mConvertView.findViewById(R.id.iv_collections_item_gif));
    }

    @Override
    public void setClickListener(View view){
        super.setClickListener(view);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsImageDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setData(Favorite favorite, String query) {
        if(favorite == null){
            return;
        }

        super.setData(favorite, query);
        // The base fields are rebound before this check, so only the picture is cleared when
        // content is missing.
        if(favorite.content == null){
            ivImageView.setImageDrawable(null);
            return;
        }
        // Any mime containing "gif", such as "image/gif", counts as a GIF. A null mime counts as
        // not a GIF.
        boolean isGif = favorite.content.mime != null && favorite.content.mime.contains("gif");
        if(isGif){
            mImgGifIcon.setVisibility(View.VISIBLE);
        }else{
            mImgGifIcon.setVisibility(View.GONE);
        }

        // A value without an http or https prefix is treated as a stored id and turned into a
        // 480-sized thumbnail URL. A full URL is loaded as is.
        if(!favorite.content.image.startsWith(PRE_HTTP) && !favorite.content.image.startsWith(PRE_HTTPS)){
            String imgUrl = CsUrlUtils.getThumbnailUrl(favorite.content.image, 480);
            ImageUtils2.displayImage(ivImageView, imgUrl);
        }else{
            ImageUtils2.displayImage(ivImageView, favorite.content.image);
        }
    }
}
