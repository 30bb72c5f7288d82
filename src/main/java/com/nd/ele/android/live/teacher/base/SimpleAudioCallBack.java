/*
 * Gives an empty implementation of each method in the Gensee audio callback interface, so a
 * subclass overrides only the audio events it handles. onGetContext returns null unless a subclass
 * overrides it.
 */
package com.nd.ele.android.live.teacher.base;

import android.content.Context;

import com.gensee.callback.IAudioCallBack;

public class SimpleAudioCallBack implements IAudioCallBack {
    @Override
    public void onAudioJoinConfirm(boolean b) {

    }

    @Override
    public void onAudioMicAvailable(boolean b) {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public Context onGetContext() {
        return null;
    }

    @Override
    public void onAudioLevel(int i, long l) {

    }
}
