package com.nd.android.weiboui.bean;

/** A period that a history wheel offers: its text and the time it starts. */
public class HistoryTimeInfo {
    private String text;
    private long timestramp;

    public HistoryTimeInfo(String text, long timestramp) {
        this.text = text;
        this.timestramp = timestramp;
    }

    public String getText() { return text; }
    public long getTimestramp() { return timestramp; }
}
