/*
 * Loads an image file from a local path into an ImageView through the Monet loader, using one
 * shared drawable both while loading and on failure.
 */
package com.nd.android.sdp.userfeedback.ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.zen.android.monet.wrapper.Monet;

public final class ImageUtil {

    public static final String LOCAL_FILE_PREFIX = "file://";
    public ImageUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * @param pUri SD卡路径例如"/sdcard/DCIM/image1.png"
     */
	public static void displayFromSDCard(Context pContext, String pUri, ImageView pImageView){
        Monet.with(pContext)
				.load(LOCAL_FILE_PREFIX + pUri)
                .placeHolder(R.drawable.general_picture_place_error)
                .error(R.drawable.general_picture_place_error)
                .into(pImageView);
		}

}
