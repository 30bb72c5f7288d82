// Stand-in for the Gensee SDK: the view that renders a room's video. There is no real video here,
// so it stays a plain (dark) view.
package com.gensee.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class GSVideoView extends View {

    public enum RenderMode {
        RM_FILL_XY, RM_ADPT_XY
    }

    private RenderMode mRenderMode = RenderMode.RM_ADPT_XY;

    public GSVideoView(Context context) {
        this(context, null);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setRenderMode(RenderMode renderMode) {
        mRenderMode = renderMode;
    }

    /** Clears the picture back to the default background. */
    public void renderDefault() {
        setBackgroundColor(Color.DKGRAY);
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
    }
}
