/*
 * Plays one audio file at a time through a single shared MediaPlayer held by a lazily created
 * singleton. playMusic stops any current playback, which fires the end callback, then resets,
 * loads, prepares and starts the new path and remembers it. Natural completion also goes through
 * stopMusic, so the registered IOnAudioEnd hears about stops, completions and replacements, each
 * time with the last recorded path. destroyMusic releases the player and clears the singleton, so
 * the next getInstance builds a fresh player. Helpers query the device music state and request
 * audio focus on the music stream.
 */
package com.nd.android.weiboui.utils.recorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * 录音播放管理器
 * 
 */
public class RecordPlayerManager {
    // 单例实现的模式
    private static RecordPlayerManager sRecordPlayerManager;
    /**
     * Created once per instance in the constructor; once destroyMusic releases it, this instance
     * is finished, which is why the singleton reference is cleared as well.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Path of the last file that started successfully; getAudioPath returns it and the end
     * callback receives it, and it stays set after a stop until destroyMusic nulls it.
     */
    private String mRecordPath;
    /**
     * Single listener slot: setting a new one replaces the old, and null turns callbacks off.
     */
    private IOnAudioEnd mOnAudioEnd;

    private RecordPlayerManager() {
        initPlayer();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds the instance on the first call, or again after destroyMusic has nulled it.
     */
    public static RecordPlayerManager getInstance() {
        if (sRecordPlayerManager == null) {
            synchronized (RecordPlayerManager.class) {
                sRecordPlayerManager = new RecordPlayerManager();
            }
        }
        return sRecordPlayerManager;
    }

    private void initPlayer() {
        this.mMediaPlayer = new MediaPlayer();
        // 设置监听器
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion goes through stopMusic so the end callback fires for a finished file
                // the same way as for a manual stop; the player is no longer playing here, so
                // stop() is skipped.
                stopMusic();
            }
        });
    }

    /**
     * Returns true only when the path is non-empty and setDataSource, prepare and start all
     * complete without IOException; on failure mRecordPath keeps the previous path, and a null or
     * empty path leaves current playback untouched.
     */
    public boolean playMusic(String recordePath) {
        boolean isPlaySuccess = false;
        if (!TextUtils.isEmpty(recordePath)) {
            // Stopping first fires the end callback for the previous file before the new one is
            // loaded.
            stopMusic();
            // 播放
            try {
                // reset returns the player to the idle state, so setDataSource is accepted whether
                // it was last stopped, completed or prepared.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(recordePath);
                // Synchronous prepare blocks the calling thread until the file is ready to start.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mRecordPath = recordePath;
                isPlaySuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isPlaySuccess;
    }

    /**
     * stop() runs only while playing; the catch covers isPlaying on a player in an illegal state.
     * The callback runs even when nothing was playing.
     */
    public void stopMusic() {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (mOnAudioEnd != null) {
            mOnAudioEnd.onAudioEnd(mRecordPath);
        }

    }

    public void destroyMusic() {
        try {
            // If stop() throws IllegalStateException, release and the field resets below are
            // skipped.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mRecordPath = null;
            sRecordPlayerManager = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public String getAudioPath() {
        return mRecordPath;
    }

    /**
     * Reports false instead of propagating IllegalStateException from the player.
     */
    public boolean isPlayerPlaying() {
        boolean isPlaying = false;
        try {
            isPlaying = mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
        return isPlaying;
    }

    /**
     * Checks whether any music is active on the device, which includes this player's own output.
     */
    public boolean isSystemAudioPlaying(Context context) {
        AudioManager mAudioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
        return mAudioManager.isMusicActive();
    }

    /**
     * Registers a new listener on each call and asks for full focus on the music stream; true only
     * when the request is granted.
     */
    public boolean requestAudioFocus(Context context) {
        AudioManager mAudioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
        int ret = mAudioManager.requestAudioFocus(new WeiboOnAudioFocusChangeListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void setOnAudioEnd(IOnAudioEnd onAudioEnd) {
        this.mOnAudioEnd = onAudioEnd;
    }

    /**
     * 播放完毕的回调
     */
    public interface IOnAudioEnd {
        public void onAudioEnd(String recordPath);

    }

    private class WeiboOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        private WeiboOnAudioFocusChangeListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus changes are ignored while this manager is not playing.
            if (!isPlayerPlaying()) {
                return;
            }
            // Only a change value of -1 stops playback, through the singleton, which also fires
            // the end callback; other values leave playback running.
            if (focusChange == -1) {
                RecordPlayerManager.getInstance().stopMusic();
            }
        }
    }

}
