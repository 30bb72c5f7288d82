// Stand-in for the Gensee SDK (a streaming service; no real video here): told of the room's audio and the local microphone.
package com.gensee.callback;

import android.content.Context;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean b);

    void onAudioMicAvailable(boolean b);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    Context onGetContext();

    void onAudioLevel(int i, long l);
}
