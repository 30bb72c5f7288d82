package com.nd.sdp.live.core.play.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A replay of a broadcast: its id, name, the chat group of the broadcast (gid), its parts and the
 * part being played (the first until another is chosen).
 */
public class ReplayEntity {

    private int replay_id;
    private String name;
    private String gid;
    /**
     * Starts empty, so a replay without parts gives an empty list rather than null.
     */
    private List<ReplaySegment> segments = new ArrayList<>();
    /**
     * The part chosen for playing; while null, the first part plays.
     */
    private ReplaySegment segment;

    public int getReplay_id() {
        return replay_id;
    }

    public String getName() {
        return name;
    }

    /** The name shown while the replay plays. */
    public String getReplayName() {
        return name;
    }

    public String getGid() {
        return gid;
    }

    public List<ReplaySegment> getSegments() {
        return segments;
    }

    /**
     * Passing null goes back to playing the first part.
     */
    public void setSegment(ReplaySegment segment) {
        this.segment = segment;
    }

    /** The address of the part being played; null when the replay has none. */
    public String getReplayPath() {
        // The chosen part comes first, then the first in the list. With no choice and no parts
        // there is nothing to play, and the result is null.
        ReplaySegment playing = segment != null ? segment : segments == null || segments.isEmpty() ? null : segments.get(0);
        return playing == null ? null : playing.getUrl();
    }
}
