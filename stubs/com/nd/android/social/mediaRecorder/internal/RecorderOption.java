// Stand-in for the maker's media recorder library: how a video is recorded (size, shortest and
// longest duration in seconds).
package com.nd.android.social.mediaRecorder.internal;

public class RecorderOption {
    final int width;
    final int height;
    int maxVideoDuration;
    int minVideoDuration;

    public RecorderOption(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }
}
