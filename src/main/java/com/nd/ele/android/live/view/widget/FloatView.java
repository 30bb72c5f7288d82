/*
 * Floating mic indicator for a WindowManager window: dragging it moves that window, and a
 * self-reposting task cycles the mic image and shows how long the mic has been open. The view must
 * already be added through the WindowManager with the given LayoutParams before it is dragged,
 * since each drag writes x and y into them and calls updateViewLayout.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * 音频语音控制悬浮View
 */
public class FloatView extends RelativeLayout {

    private WindowManager windowManager;
    // 悬浮view窗口布局参数
    private WindowManager.LayoutParams windowManagerParams;
    // 悬浮view X轴坐标
    private float x;
    // 悬浮view Y轴坐标
    private float y;

    private float mStartX;

    private float mStartY;
    // 按下View X轴坐标
    private float mTouchX;
    // 按下View Y轴坐标
    private float mTouchY;

    private int[] mResIds = {R.drawable.ele_live_bg_speaking_0, R.drawable.ele_live_bg_speaking_1,
            R.drawable.ele_live_bg_speaking_2, R.drawable.ele_live_bg_speaking_3,
            R.drawable.ele_live_bg_speaking_4, R.drawable.ele_live_bg_speaking_5};
    private ImageView mIvMic;
    private TextView mTvMicOpenedTime;

    private TypedArray mTypedArray;

    public FloatView(Context context, WindowManager.LayoutParams layoutParams) {
        super(context);
        windowManager = (WindowManager) getContext().getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.ele_live_layout_float_view, this, true);
        mIvMic = (ImageView) findViewById(R.id.iv_mic);
        mTvMicOpenedTime = (TextView) findViewById(R.id.tv_mic_opened_time);

        windowManagerParams = layoutParams;
        // Runs the first frame at once, showing image frame 0 and 00:00, and starts the repost
        // chain; onAttachedToWindow removes that pending post before scheduling its own, so only
        // one chain runs.
        runnable.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Rect frame = new Rect();
        getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        x = event.getRawX();
        y = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                mTouchX = event.getX();
                mTouchY = event.getY();
                mStartX = x;
                mStartY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;

            case MotionEvent.ACTION_UP:
                updateViewPosition();
                break;

            default:
                break;
        }
        // Always returns true, so the DOWN event is consumed and later MOVE and UP events reach
        // this view.
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    /**
     * Places the window so the touched point stays under the finger: a raw x of 300 with a touch
     * 40 px into the view gives a window x of 260.
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        windowManagerParams.x = (int) (x - mTouchX);
        windowManagerParams.y = (int) (y - mTouchY);
        windowManager.updateViewLayout(this, windowManagerParams); // 刷新显示
    }

    /**
     * Bound to the looper of the thread that builds the view, so the task runs on that thread.
     */
    Handler handler = new Handler();
    // 每200ms切换一次麦克风动画帧，每5帧（1秒）更新一次开麦时长
    Runnable runnable = new Runnable() {
        // recLen counts the seconds shown so far and position counts 200 ms frames; both live in
        // the runnable and are not reset when the view is reattached.
        int recLen = 0;
        int position = 0;

        @Override
        public void run() {
            mIvMic.setImageResource(mResIds[position % mResIds.length]);
            // Every fifth frame, one second, the time is redrawn: recLen 75 shows 01:15, and from
            // 3600 on hours are added, so 3661 shows 01:01:01. recLen grows after display, so the
            // first text is 00:00.
            if (position % 5 == 0) {
                String micOpenedTime;
                if (recLen >= 3600) {
                    int hour = recLen / 60 / 60;
                    int minute = recLen / 60 % 60;
                    int second = recLen % 60;
                    micOpenedTime = String.format("%02d:%02d:%02d", hour, minute, second);
                } else {
                    int minute = recLen / 60;
                    int second = recLen % 60;
                    micOpenedTime = String.format("%02d:%02d", minute, second);
                }
                mTvMicOpenedTime.setText(micOpenedTime);
                recLen++;
            }
            position++;
            // Reposts itself every 200 ms; the pending post is removed when the view is detached.
            handler.postDelayed(this, 200);
        }
    };
}
