package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * The layer over the footer's praise cell where a praise shows its effect: "+N" rising from
 * where the praise was tapped and fading out.
 */
public class PraiseAnimationLayout extends FrameLayout {
    private float mX;
    private float mY;

    public PraiseAnimationLayout(Context context) {
        super(context);
        // Lets the rising text draw outside this layer's bounds.
        setClipChildren(false);
    }

    /** As a comment row's layout declares it. */
    public PraiseAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    /** Where in the window the praise was tapped. */
    public void prepareLayout(float xInWindow, float yInWindow) {
        // The point stays until the next call; set it before showPraiseEffect.
        mX = xInWindow;
        mY = yInWindow;
    }

    public void showPraiseEffect(int praiseNum) {
        final TextView effect = new TextView(getContext());
        effect.setText("+" + praiseNum);
        effect.setTextColor(getResources().getColor(R.color.weibo_praise_effect_color));
        int[] location = new int[2];
        getLocationInWindow(location);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        // Window to local: a tap at x 300 with the layer at x 250 puts the text at 50; a tap left
        // of or above the layer clamps to 0.
        lp.leftMargin = Math.max(0, (int) mX - location[0]);
        lp.topMargin = Math.max(0, (int) mY - location[1]);
        addView(effect, lp);
        effect.animate().translationYBy(-getResources().getDimension(R.dimen.weibo_margin_xxlarge)).alpha(0f)
                .setDuration(800).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(effect);
                        // Hides the whole layer after each effect, so whoever shows the next
                        // effect must make it visible again.
                        setVisibility(View.INVISIBLE);
                    }
                });
    }
}
