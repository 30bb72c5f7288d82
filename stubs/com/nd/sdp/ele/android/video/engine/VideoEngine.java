// Stand-in for the maker's video player SDK: the engine that would decode a stream. No device plays
// here: it tells the tracks of a stream from its name (an audio file holds sound only) and counts the
// seconds since it started.
package com.nd.sdp.ele.android.video.engine;

import android.os.SystemClock;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;

import java.util.Locale;

public class VideoEngine {

    private static final String[] AUDIO_ONLY = {".mp3", ".m4a", ".aac", ".wav", ".ogg"};

    private String mUri;
    private long mStartedAt = -1;
    private boolean mAudio;
    private VideoView mVideoView;

    public void onBindView(VideoView videoView, ViewGroup parent) {
        mVideoView = videoView;
    }

    public void start(String uri) {
        mUri = uri;
        mStartedAt = SystemClock.elapsedRealtime();
    }

    public int getTrackState() {
        String path = mUri == null ? "" : mUri.toLowerCase(Locale.US);
        for (String extension : AUDIO_ONLY) {
            if (path.endsWith(extension)) {
                return TrackState.AUDIO;
            }
        }
        return TrackState.AUDIO | TrackState.VIDEO;
    }

    public void setAudio(boolean audio) {
        mAudio = audio;
    }

    public boolean isAudio() {
        return mAudio;
    }

    /** Seconds played. */
    public int getPosition() {
        return mStartedAt < 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - mStartedAt) / 1000);
    }
}
