package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.courseware.exercise.common.model.FontSize;

/**
 * How the exercise player shows a question: its language and font size.
 */
public class Config {

    /**
     * An empty language and a size of 16 until set; ExerciseMasterActivity sets the language from
     * the app.
     */
    private String lang = "";
    private FontSize fontSize = new FontSize();

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }
}
