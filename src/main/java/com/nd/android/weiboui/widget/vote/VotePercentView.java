/*
 * Draws a horizontal percentage bar: the background drawable fills the whole view and the
 * foreground drawable covers the share of the width, from the left edge, that percent gives. Both
 * start as plain colour drawables until setPercent replaces them and sets the share.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.app.factory.leadership.R;

public class VotePercentView extends View {
    private Context context;

    private Drawable src;

    private Drawable bg;

    private float percent;

    public VotePercentView(Context context) {
        super(context);
        init(context);
    }

    public VotePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        src = new ColorDrawable(this.getResources().getColor(
                R.color.weibo_vote_precent_src_color));
        bg = new ColorDrawable(this.getResources().getColor(
                R.color.weibo_vote_divide_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        }
        if (src != null) {
            // percent is on a 0–100 scale, so a percent of 25 on a 400-pixel-wide view fills up to
            // x = 100.
            int right = (int) (percent * getWidth() / 100);
            src.setBounds(0, 0, right, getHeight());
            src.draw(canvas);
        }
    }

    /**
     * Replaces both drawables from resource ids, stores the percent and asks for a redraw.
     */
    public void setPercent(int srcResId, int bgResId, float percent) {
        this.src = context.getResources().getDrawable(srcResId);
        this.bg = context.getResources().getDrawable(bgResId);
        this.percent = percent;
        invalidate();
    }
}
