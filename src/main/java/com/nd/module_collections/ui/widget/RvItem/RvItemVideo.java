/*
 * Shows a video favorite as a list row. The base holder binds the avatar, date and title, and this
 * holder loads a cover from the content's capture image. A tap opens the video detail screen with
 * the favorite.
 */
package com.nd.module_collections.ui.widget.RvItem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsVideoDetailActivity;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.sdp.imapp.fix.Hack;

public class RvItemVideo extends RvItemBase {

    public ImageView mIvVedioCover;

    public RvItemVideo(Context ctx, View itemView) {
        super(ctx, itemView);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initView() {
        mIvVedioCover = ((ImageView) mConvertView.findViewById(R.id.iv_collections_video_cover));
    }

    @Override
    public void setClickListener(View view){
        super.setClickListener(view);
        Favorite favorite = getData();
        Intent intent = new Intent(mContext, CollectionsVideoDetailActivity.class);
        intent.putExtra(EXTRA_FAVORITE, favorite);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void setData(Favorite favorite, String query) {
        // Without content the base fields are still rebound and the cover is cleared.
        if(favorite == null){
            return;
        }

        super.setData(favorite, query);
        if(favorite.content == null){
            mIvVedioCover.setImageDrawable(null);
            return;
        }

        // A cover loads only when a capture exists. Its image reference becomes a 480-sized
        // thumbnail URL, the same size the image and link rows use.
        if(favorite.content.capture != null){
            String imgUrl = CsUrlUtils.getThumbnailUrl(favorite.content.capture.image, 480);
            ImageUtils2.displayImage(mIvVedioCover, imgUrl);
        }
    }
}
