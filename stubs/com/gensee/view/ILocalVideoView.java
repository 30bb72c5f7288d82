// Stand-in for the Gensee SDK: a view that shows the local camera.
package com.gensee.view;

import android.hardware.Camera;

public interface ILocalVideoView {

    interface OnCameraInfoListener {
        void onCameraInfo(Camera camera, Camera.CameraInfo info, int index);

        void onPreviewSize(int width, int height);
    }
}
