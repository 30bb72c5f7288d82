// Stand-in for the maker's video live player (no real video): holds its address, whether it plays
// and from when, and tells its listeners, on the main thread, that playback started or stopped, or
// failed for want of an address.
package com.nd.sdp.liveplay.common.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLiveMediaPlayer {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<VideoLiveErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<VideoLiveNetworkListener> mNetworkListeners = new CopyOnWriteArrayList<>();
    private final List<VideoLiveStateListener> mStateListeners = new CopyOnWriteArrayList<>();
    private volatile String mPath;
    private volatile int mPosition;
    private volatile long mStartedAt = -1;

    public VideoLiveMediaPlayer(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void addVideoLiveErrorListener(VideoLiveErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void removeVideoLiveErrorListener(VideoLiveErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    public void addVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        mNetworkListeners.add(listener);
    }

    public void removeVideoLiveNetworkListener(VideoLiveNetworkListener listener) {
        mNetworkListeners.remove(listener);
    }

    public void addVideoLiveStateListener(VideoLiveStateListener listener) {
        mStateListeners.add(listener);
    }

    public void removeVideoLiveStateListener(VideoLiveStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void play() {
        if (TextUtils.isEmpty(mPath)) {
            mHandler.post(() -> {
                for (VideoLiveErrorListener listener : mErrorListeners) {
                    listener.onError(new BaseVideoLiveError("no address to play"), this);
                }
            });
            return;
        }
        if (mStartedAt < 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
        mHandler.post(() -> {
            for (VideoLiveStateListener listener : mStateListeners) {
                listener.onLiveStartPlay(this);
            }
        });
    }

    public void pause() {
        mPosition = getCurrentPosition();
        mStartedAt = -1;
    }

    public void stop() {
        pause();
        mHandler.post(() -> {
            for (VideoLiveStateListener listener : mStateListeners) {
                listener.onLiveStopPlay(this);
            }
        });
    }

    public void reset() {
        mPosition = 0;
        mStartedAt = -1;
    }

    public void seekTo(int position) {
        mPosition = position;
        if (mStartedAt >= 0) {
            mStartedAt = SystemClock.uptimeMillis();
        }
    }

    /** Milliseconds played, by the main thread's clock. */
    public int getCurrentPosition() {
        long startedAt = mStartedAt;
        return mPosition + (startedAt < 0 ? 0 : (int) (SystemClock.uptimeMillis() - startedAt));
    }
}
