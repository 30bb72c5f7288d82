// Stand-in for the maker's photo viewer long-press plug-in: saves the picture's (or video's)
// cached file into the device's pictures folder.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.app.factory.leadership.R;

import java.io.File;

public class SaveClickItem implements LongClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_save);
    }

    @Override
    public void onClick(Context context, String url, File file, Object extra) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        boolean saved = file != null && Utils.copyfile(file, new File(dir, file.getName()), true);
        Toast.makeText(context, saved ? R.string.photoviewpager_saved : R.string.photoviewpager_save_failed,
                Toast.LENGTH_SHORT).show();
    }
}
