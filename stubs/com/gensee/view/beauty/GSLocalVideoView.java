// Stand-in for the Gensee SDK: the local camera preview (with its beauty filter). There is no
// camera here: the view stays plain and reports no camera to switch.
package com.gensee.view.beauty;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.gensee.view.ILocalVideoView;

public class GSLocalVideoView extends View implements ILocalVideoView {

    private OnCameraInfoListener mListener;
    private int mOrientation;
    private boolean mBeauty = true;
    private String mVideoSize;

    public GSLocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setOnCameraInfoListener(OnCameraInfoListener listener) {
        mListener = listener;
    }

    public void setVideoSize(int width, int height) {
        mVideoSize = width + "x" + height;
        if (mListener != null) {
            mListener.onPreviewSize(width, height);
        }
    }

    /** The capture size ("1280x720"), as the room is told it when the camera opens; null: not set. */
    public String getVideoSize() {
        return mVideoSize;
    }

    public Camera getCamera() {
        return null;
    }

    public boolean isCameraSwitchEnable() {
        return false;
    }

    public void doCameraSwitch() {
    }

    public void switchBeauty(boolean enabled) {
        mBeauty = enabled;
    }
}
