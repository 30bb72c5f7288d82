package com.nd.ele.android.live.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Silences other apps' sound while a live screen plays (takes the audio focus), or gives it back.
 */
public final class BackgroundAudioManager {

    private BackgroundAudioManager() {
    }

    /** True when the audio focus was taken (or given back). */
    public static boolean muteAudioFocus(Context context, boolean mute) {
        AudioManager manager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Without the audio service, nothing was taken or given back, so the caller gets false.
        if (manager == null) {
            return false;
        }
        if (mute) {
            // A transient gain asks other players to pause or duck for a while. Since no listener
            // is passed, a later loss of focus is never reported.
            return manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return manager.abandonAudioFocus(null) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
