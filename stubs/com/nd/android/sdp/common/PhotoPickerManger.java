// Stand-in for the maker's photo picker library: hands the pick to the system's image picker and
// reads the picked file back from its answer.
package com.nd.android.sdp.common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPickerManger {

    private PhotoPickerManger() {
    }

    /**
     * The config is ignored here: the system image picker opened instead hands back one image, so
     * the max count and preselected paths have no effect.
     */
    public static void startPhotoPicker(Fragment fragment, int requestCode, PickerConfig config) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    public static PhotoIncludeVideoResult getPickerResultFromActivityResult(Intent data) {
        List<IPickerData> picked = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        final String path = uri == null ? null : pathOf(uri);
        if (path != null) {
            picked.add(new IPickerData() {
                @Override
                public String getPath() {
                    return path;
                }
            });
        }
        return new PhotoIncludeVideoResult(picked);
    }

    private static String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = AppContextUtils.getContext().getContentResolver()
                .query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
