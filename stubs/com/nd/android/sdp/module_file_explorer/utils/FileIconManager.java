// Stand-in for the file explorer library's file icons: a picture file shows its thumbnail, any other
// file the library's plain file icon (its own icon set is not shipped).
package com.nd.android.sdp.module_file_explorer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.leadership.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public enum FileIconManager {
    INSTANCE;

    private static final List<String> PICTURES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * Shows the icon of the file (a folder when isDir) in the view: the thumbnail at thumbUrl for a
     * picture, else the file icon. The last two arguments (an icon set and a load listener) are not used.
     */
    public void setFileIcon(Context context, boolean isDir, String thumbUrl, String fileName, ImageView view,
                            Object iconSet, Object listener) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        if (!isDir && !TextUtils.isEmpty(thumbUrl) && PICTURES.contains(extension)) {
            Glide.with(context).load(thumbUrl).placeholder(R.drawable.file_explorer_file_icon).into(view);
        } else {
            view.setImageResource(R.drawable.file_explorer_file_icon);
        }
    }
}
