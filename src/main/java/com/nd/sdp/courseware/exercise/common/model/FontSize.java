package com.nd.sdp.courseware.exercise.common.model;

/**
 * The font size the exercise pages show their text in (in CSS pixels; 16 when not chosen).
 */
public class FontSize {

    /**
     * 16 when built with no size; no range is ever checked.
     */
    private int size = 16;

    public FontSize() {
    }

    public FontSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
