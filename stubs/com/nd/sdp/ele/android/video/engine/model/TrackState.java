// Stand-in for the maker's video player SDK: the tracks a stream holds, as flags.
package com.nd.sdp.ele.android.video.engine.model;

public class TrackState {

    public static final int AUDIO = 1;
    public static final int VIDEO = 2;

    public static boolean containVideo(int trackState) {
        return (trackState & VIDEO) != 0;
    }
}
