package com.nd.ele.android.live.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Whether the app may record sound (the microphone permission is granted).
 */
public final class AudioRecordUtils {

    private AudioRecordUtils() {
    }

    /**
     * This only checks whether the permission is granted. It never asks the user, so a denied
     * permission stays false until it is granted elsewhere.
     */
    public static boolean getRecordEnable() {
        return ContextCompat.checkSelfPermission(AppContextUtil.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
