package com.nd.module_collections.sdk.extend.dictionary;

import android.graphics.Typeface;

/** A font of the dictionary's favourites: its name, its asset path and the loaded typeface. */
public class DicFont {
    private String name;
    private String path;
    /**
     * Set apart from the path, so it stays null until setFont is called, even when a path is set.
     */
    private Typeface font;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }
}
