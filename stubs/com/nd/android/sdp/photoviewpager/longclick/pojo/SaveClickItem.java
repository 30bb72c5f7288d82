// Stand-in for the maker's photo viewer long-press plug-in: saves the picture's (or video's)
// cached file into the device's pictures folder.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SaveClickItem implements LongClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_save);
    }

    @Override
    public void onClick(Context context, String url, File file, Object extra) {
        boolean saved = false;
        if (file != null && file.isFile()) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(new File(dir, file.getName()))) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
        }
        Toast.makeText(context, saved ? R.string.photoviewpager_saved : R.string.photoviewpager_save_failed,
                Toast.LENGTH_SHORT).show();
    }
}
