/*
 * Repeats onTick every pollTime milliseconds on a Handler until cancelled. Each delay is shortened
 * by the time onTick took, so runs begin about pollTime apart. start and cancel share the object
 * lock with the tick handler, so a tick never runs after cancel returns.
 */
package com.nd.android.weiboui.business;

import android.os.Handler;
import android.os.Message;

/**
 * 一个倒计时辅助对象
 */
public abstract class AutoSaveTimer {

    /**
     * 倒计时结束,务必确保次方法执行不能超过poll值,否则时间总量有误
     */
    public abstract void onTick();

    private final long pollTime;

    public AutoSaveTimer(long poll) {
        pollTime = poll;
    }

    /**
     * Starts true so that the first start() schedules the first tick; calling start while already
     * running does nothing.
     */
    private boolean mCancelled = true;

    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    private static final int MSG = 1;

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * timer, and onTick runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (AutoSaveTimer.this) {
                if (mCancelled) {
                    return;
                }
                long begin = System.currentTimeMillis();
                AutoSaveTimer.this.onTick();

                long cost = System.currentTimeMillis() - begin;

                // With poll 5000 and an onTick taking 200 ms, the next tick is queued 4800 ms
                // later; an onTick taking 6000 ms gives -1000, clamped to 0 for an immediate tick.
                long next = (pollTime - cost);
                if (next < 0) {
                    next = 0;
                }
                this.sendMessageDelayed(this.obtainMessage(MSG), next);
            }
        }
    };

    public final synchronized void start() {
        if (mCancelled) {
            mCancelled = false;
            // The first tick runs right away rather than after one poll interval.
            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
    }
}
