// Stand-in for the Gensee SDK: the document view a host annotates; it keeps the pen settings
// (strokes are not drawn here).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.doc.CtrlMode;
import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;

public class GSDocViewGx extends GSDocViewEx {

    private int mPaintColor;
    private LINE_SIZE mStrokeWidth = LINE_SIZE.M;
    private DrawMode mDrawMode = DrawMode.PEN;
    private CtrlMode mCtrlMode = CtrlMode.SIGHT;

    public GSDocViewGx(Context context) {
        super(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSDocViewGx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public void setStrokeWidth(LINE_SIZE width) {
        mStrokeWidth = width;
    }

    public void setAnnoMakeType(DrawMode mode) {
        mDrawMode = mode;
    }

    public void setCtrlMode(CtrlMode mode) {
        mCtrlMode = mode;
    }

    /** Takes back the user's last stroke. */
    public void undo(long userId) {
    }
}
