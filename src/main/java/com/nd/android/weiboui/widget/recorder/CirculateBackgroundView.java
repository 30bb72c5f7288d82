/*
 * Draws a bitmap tiled across the view and shifted left by mOffset. While the animation runs, a
 * Runnable posted every STEP_MS advances the offset by mSpeed. startAnimation sets an end time and
 * posts the step. Each step reports the seconds left, rounded up, to the observer, then redraws
 * and reposts itself. When the time is up, endAnimation stops the loop and notifies the observer.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The playing audio's background: its picture runs round from right to left (speed pixels a
 * step) while the seconds left count down; a tap asks the click listener, and the end (or
 * endAnimation) tells the observer.
 */
public class CirculateBackgroundView extends View implements View.OnClickListener {
    private static final long STEP_MS = 50;

    /** Told of the seconds left and of the end. */
    public interface IAnimationObserver {
        void onTimeDes(int currentTimeInSec);

        void onAnimationEnd();
    }

    /** Told of a tap; true when it was handled. */
    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    private Bitmap mSrc;
    private int mSpeed = 1;
    private int mOffset;
    private long mEndTime;
    private boolean mRunning;
    private IAnimationObserver mObserver;
    private IOnAnimationClickListener mClickListener;

    /**
     * Runs on the view's message queue; the mRunning check makes a step that was already queued
     * before endAnimation do nothing.
     */
    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mEndTime - System.currentTimeMillis();
            if (left <= 0) {
                endAnimation();
                return;
            }
            mOffset += mSpeed;
            if (mObserver != null) {
                // Rounds up: 1200 ms left reports 2, and 1 ms left still reports 1.
                mObserver.onTimeDes((int) ((left + 999) / 1000));
            }
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCirculateSrc(Context context, int resId) {
        mSrc = BitmapFactory.decodeResource(context.getResources(), resId);
        invalidate();
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setAnimationObserver(IAnimationObserver observer) {
        mObserver = observer;
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mClickListener = listener;
    }

    /** Runs for the duration (milliseconds). */
    public void startAnimation(int durationMs) {
        // Drops a pending step so that a restart does not leave two loops running.
        removeCallbacks(mStep);
        mRunning = true;
        mOffset = 0;
        mEndTime = System.currentTimeMillis() + Math.max(durationMs, 0);
        post(mStep);
    }

    public void endAnimation() {
        boolean wasRunning = mRunning;
        mRunning = false;
        removeCallbacks(mStep);
        // Only a running animation reports its end, so repeated endAnimation calls notify the
        // observer at most once.
        if (wasRunning && mObserver != null) {
            mObserver.onAnimationEnd();
        }
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSrc == null || mSrc.getWidth() == 0) {
            return;
        }
        int width = mSrc.getWidth();
        int top = (getHeight() - mSrc.getHeight()) / 2;
        // Starts up to one tile to the left so the strip appears to move leftwards; e.g. a tile
        // width of 40 and an offset of 50 start at x = -10, and tiles are drawn until the view's
        // width is covered.
        for (int x = -(mOffset % width); x < getWidth(); x += width) {
            canvas.drawBitmap(mSrc, x, top, null);
        }
    }
}
