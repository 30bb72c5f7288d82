package com.nd.sdp.live.core.play.entity;

/**
 * A live broadcast: its id, name, catalog, begin and end times ("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
 * status, address to play, and whether the user has an appointment for it.
 */
public class VideoLiveBroadcast {

    /**
     * Each field is filled from the JSON key of the same name.
     */
    private int bid;
    private String name;
    private int catalog_id;
    private String begin_time;
    private String end_time;
    private int status;
    private String play_url;
    private boolean subscribe;

    public int getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public int getCatalog_id() {
        return catalog_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getStatus() {
        return status;
    }

    public String getPlay_url() {
        return play_url;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    /**
     * Set by the list item only after the server has accepted the appointment or its cancelling.
     */
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
