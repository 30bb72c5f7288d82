/*
 * Holds drawing settings: an int paint color, a LINE_SIZE and a DrawMode, plus a fixed table of
 * fourteen colors written as "#rrggbb" strings. Until they are set, the color is 0 and the size
 * and mode are null.
 */
package com.nd.ele.android.live.model;

import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.nd.sdp.imapp.fix.Hack;

public class PaintConfig {
    private int mPaintColor;
    private LINE_SIZE mLineSize;
    private DrawMode mDrawMode;
    private String []mColorTable = new String[]{"#000000", "#ffffff", "#807f80", "#cccccc", "#ff59a4",
            "#ff063b","#c81d31", "#ff653b", "#ffd600", "#fbf615", "#1ce317", "#39f5b9", "#159aff", "#8c13ff"};

    public PaintConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaintColor() {
        return mPaintColor;
    }

    public void setPaintColor(int paintColor) {
        mPaintColor = paintColor;
    }

    public LINE_SIZE getLineSize() {
        return mLineSize;
    }

    public void setLineSize(LINE_SIZE lineSize) {
        mLineSize = lineSize;
    }

    public DrawMode getDrawMode() {
        return mDrawMode;
    }

    public void setDrawMode(DrawMode drawMode) {
        mDrawMode = drawMode;
    }

    /**
     * Returns the array itself, so writes by the caller change this instance's table.
     */
    public String[] getColorTable() {
        return mColorTable;
    }
}
