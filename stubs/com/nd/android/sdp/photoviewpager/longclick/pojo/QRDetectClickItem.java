// Stand-in for the maker's photo viewer long-press plug-in: recognising a QR code in the picture
// needs the maker's scanner, which is not here, so it says that no code was recognised.
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;

import java.io.File;

public class QRDetectClickItem implements LongClickItem {

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.photoviewpager_qr_detect);
    }

    @Override
    public void onClick(Context context, String url, File file, Object extra) {
        Toast.makeText(context, R.string.photoviewpager_qr_none, Toast.LENGTH_SHORT).show();
    }
}
