// Stand-in for the maker's media recorder library: the recording page is the device's camera,
// which is not rebuilt here; the device's own video capture is asked for, for the longest time
// the option gives.
package com.nd.android.social.mediaRecorder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;

public final class MediaRecorderFactory {

    private MediaRecorderFactory() {
    }

    public static void toRecordVideoActivity(Activity activity, RecorderOption option, VideoInfo videoInfo,
                                             int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, option.getMaxVideoDuration());
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // no camera on this device
        }
    }
}
