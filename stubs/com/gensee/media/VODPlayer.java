// Stand-in for the Gensee SDK's replay player (no real video here): plays a recording of the site
// by the clock of the main thread, telling its position each second and handing over the chat that
// was sent up to that point; it pauses, resumes, seeks, changes speed and stops at the end.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.room.RoomService;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer extends GSOLPlayer {

    private static final int TICK = 1000;
    private static final int ERR_PLAY = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    private OnOLPlayListener mListener;
    private RoomService.Recording mRecording;
    private int mPosition;
    private int mChatSent;
    private float mRate = 1f;
    private boolean mPlaying;

    /**
     * This stub ignores the view, so no video is drawn; the Gensee player renders the replay's
     * video into the view it is given.
     */
    public void setGSVideoView(GSVideoView videoView) {
    }

    /**
     * This stub ignores the view, so no document pages appear; the Gensee player shows the
     * recording's document pages in the view it is given.
     */
    public void setGSDocViewGx(GSDocViewGx docView) {
    }

    public void play(String vodId, final OnOLPlayListener listener, String nickName, boolean isDownload) {
        stopTicking();
        mListener = listener;
        mRecording = RoomService.recording(vodId);
        mPosition = 0;
        mChatSent = 0;
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mRecording == null) {
                    listener.onError(ERR_PLAY);
                    return;
                }
                listener.onInit(0, true, mRecording.duration, new ArrayList<DocInfo>());
                mPlaying = true;
                sendChat(false);
                mHandler.postDelayed(mTick, TICK);
            }
        });
    }

    private void tick() {
        if (!mPlaying || mListener == null) {
            return;
        }
        mPosition = Math.min(mRecording.duration, mPosition + Math.round(TICK * mRate));
        mListener.onPosition(mPosition);
        sendChat(false);
        if (mPosition >= mRecording.duration) {
            mPlaying = false;
            mListener.onPlayStop();
        } else {
            mHandler.postDelayed(mTick, TICK);
        }
    }

    /** Hands over the chat sent up to the position (all of it again after a seek). */
    private void sendChat(boolean fromStart) {
        if (fromStart) {
            mChatSent = 0;
        }
        List<ChatMsg> due = new ArrayList<>();
        while (mChatSent < mRecording.chat.size() && mRecording.chat.get(mChatSent).getTimeStamp() <= mPosition) {
            due.add(mRecording.chat.get(mChatSent++));
        }
        if (!due.isEmpty()) {
            mListener.onChat(due);
        }
    }

    public void pause() {
        if (mPlaying) {
            stopTicking();
            notifyLater(new Runnable() {
                @Override
                public void run() {
                    mListener.onPlayPause();
                }
            });
        }
    }

    public void resume() {
        if (!mPlaying && mRecording != null && mPosition < mRecording.duration) {
            mPlaying = true;
            mHandler.postDelayed(mTick, TICK);
            notifyLater(new Runnable() {
                @Override
                public void run() {
                    mListener.onPlayResume();
                }
            });
        }
    }

    public void seekTo(final int position) {
        if (mRecording == null) {
            return;
        }
        mPosition = Math.max(0, Math.min(position, mRecording.duration));
        notifyLater(new Runnable() {
            @Override
            public void run() {
                mListener.onSeek(mPosition);
                sendChat(true);
            }
        });
    }

    public void setSpeed(PlaySpeed speed, OnTaskRet ret) {
        mRate = speed.getRate();
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public void stop() {
        stopTicking();
    }

    public void release() {
        stopTicking();
        mListener = null;
    }

    private void stopTicking() {
        mPlaying = false;
        mHandler.removeCallbacks(mTick);
    }

    private void notifyLater(final Runnable event) {
        RoomService.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    event.run();
                }
            }
        });
    }
}
