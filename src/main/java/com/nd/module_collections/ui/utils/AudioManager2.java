package com.nd.module_collections.ui.utils;

import android.media.MediaPlayer;

import com.nd.smartcan.commons.util.logger.Logger;

/** Plays one audio file at a time for the favourites screens. */
public class AudioManager2 {

    /** Told when the playing starts, and when it ends, stops or fails. */
    public interface OnPlayListener {
        void onPlayStateChanged(boolean playing);
    }

    private static final AudioManager2 sInstance = new AudioManager2();

    private MediaPlayer mPlayer;
    private OnPlayListener mListener;

    public static AudioManager2 getInstance() {
        return sInstance;
    }

    public boolean isPlaying() {
        return mPlayer != null;
    }

    /** Stops what plays and plays the local file; false when the file cannot be played. */
    public boolean play(String path, OnPlayListener listener) {
        // Stopping first lets the previous listener hear false before the new one hears true.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            // A file that cannot be opened or prepared is released at once, and nothing is left
            // playing, since stop() already ran.
            Logger.w("AudioManager2", "cannot play " + path + ": " + e);
            player.release();
            return false;
        }
        // At the natural end the player is released and the listener hears false.
        player.setOnCompletionListener(mp -> stop());
        player.start();
        mPlayer = player;
        mListener = listener;
        // The listener must not be null; it is called without a check.
        listener.onPlayStateChanged(true);
        return true;
    }

    public void stop() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.release();
        mPlayer = null;
        // Both fields are cleared before the callback, so a listener that calls play or stop from
        // inside it finds nothing playing.
        OnPlayListener listener = mListener;
        mListener = null;
        listener.onPlayStateChanged(false);
    }
}
