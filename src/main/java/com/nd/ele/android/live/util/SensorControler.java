/*
 * One shared instance, built on the application context, listens to the accelerometer between
 * onStart and onStop and compares each reading with the one before it. A change longer than MOVED
 * marks the phone as moving. The first later reading that stays within MOVED counts as coming to
 * rest and fires onFocus, unless lockFocus was called and unlockFocus has not followed yet. The
 * caller sets the listener and brackets each focus with lock and unlock.
 */
package com.nd.ele.android.live.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Follows the accelerometer while the camera is on: once the phone has moved and come to rest, it
 * asks its listener to focus the camera. A focus in progress locks further requests.
 */
public final class SensorControler implements SensorEventListener {

    public interface CameraFocusListener {
        void onFocus();
    }

    /**
     * Threshold in m/s² for the distance between two successive readings; e.g. going from (0, 0,
     * 9.8) to (1, 1, 9.8) gives a distance of about 1.414, just above it, so that counts as
     * movement.
     */
    private static final float MOVED = 1.4f;
    private static SensorControler sInstance;

    private final SensorManager mSensorManager;
    private CameraFocusListener mListener;
    private boolean mFocusLocked;
    private boolean mMoving;
    private float mX;
    private float mY;
    private float mZ;
    private boolean mHasLast;

    private SensorControler(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized SensorControler getInstance() {
        if (sInstance == null) {
            sInstance = new SensorControler(AppContextUtil.getContext());
        }
        return sInstance;
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        mListener = listener;
    }

    public void onStart() {
        // Forgets the last reading so that a restarted run never compares its first value with one
        // taken before the stop.
        mHasLast = false;
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    public boolean isFocusLocked() {
        return mFocusLocked;
    }

    public void lockFocus() {
        mFocusLocked = true;
    }

    public void unlockFocus() {
        mFocusLocked = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (mHasLast) {
            double delta = Math.sqrt((x - mX) * (x - mX) + (y - mY) * (y - mY) + (z - mZ) * (z - mZ));
            if (delta > MOVED) {
                mMoving = true;
            } else if (mMoving) {
                mMoving = false;
                if (!mFocusLocked && mListener != null) {
                    mListener.onFocus();
                }
            }
        }
        mX = x;
        mY = y;
        mZ = z;
        mHasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
