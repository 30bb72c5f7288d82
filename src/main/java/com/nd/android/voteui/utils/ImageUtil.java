/*
 * Shows a vote item's image in an ImageView from a content-service dentry id, using Glide and a
 * shared default drawable.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.app.factory.leadership.R;
import com.nd.ent.EntStringUtil;
import com.nd.ent.glide.CSImageUrlCreator;
import com.nd.ent.glide.DentryImage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.cshelper.CSHelper;

public final class ImageUtil {

    public ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayImageByDentryId(ImageView pImageView, String pDentryId) {
        // An empty id sets the default drawable directly, without starting a Glide request.
        if (EntStringUtil.isEmpty(pDentryId)) {
            pImageView.setImageResource(R.drawable.vote_local_image_default_for_vote_item);
        } else {
            // Loads the size-120 image URL that CSImageUrlCreator builds for the id into a
            // drawable target on the view.
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(pImageView);
            centerCropImageBuild(pImageView.getContext())
                    .load(new DentryImage(new CSImageUrlCreator(pDentryId, CSHelper.CS_IMAGE_SIZE.SIZE_120.getSize())))
                    .into(target);
        }
    }

    /**
     * Center-crops the image without animation and shows the same default drawable while loading
     * and on error.
     */
    private static DrawableRequestBuilder<DentryImage> centerCropImageBuild(Context context) {
        return Glide.with(context).from(DentryImage.class)
                .centerCrop()
                .error(R.drawable.vote_local_image_default_for_vote_item)
                .dontAnimate()
                .placeholder(R.drawable.vote_local_image_default_for_vote_item);
    }
}
