/*
 * Draws a TextView's text over a rounded rectangle filled with one color and outlined with
 * another. Colors, corner radius and outline width come from the VoteRoundTextView attributes at
 * inflation. All constructors lead to initView, which builds both paints once. onDraw reuses those
 * paints every frame, and the two setters swap a color and redraw.
 */
package com.nd.android.voteui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class RoundTextView extends TextView {

    /**
     * The two color defaults and the stroke size default are never assigned, so they stay 0. A
     * missing color attribute therefore gives a fully transparent layer, and a missing stroke size
     * gives width 0, which Paint draws as a one-pixel hairline.
     */
    private static int TEXT_BACKGROUND_COLOR_DEFAULT;
    private static int TEXT_STROKE_COLOR_DEFAULT;
    /**
     * Used as a getDimension fallback, so it counts as 5 raw pixels, not 5 dp.
     */
    private static float TEXT_CORNER_SIZE_DEFAULT = 5f;
    private static float TEXT_STROKE_SIZE_DEFAULT;
    private Paint mPaint;
    private Paint mStrokePaint;
    private int mBackgroundColor;
    private int mStrokeColor;
    private float mCornerSize;
    private float mStrokeWidth;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VoteRoundTextView, defStyle, 0);
        // attribute order: stroke color, background color, corner size, stroke size
        mStrokeColor = ta.getColor(0, TEXT_STROKE_COLOR_DEFAULT);
        mBackgroundColor = ta.getColor(1, TEXT_BACKGROUND_COLOR_DEFAULT);
        mCornerSize = ta.getDimension(2, TEXT_CORNER_SIZE_DEFAULT);
        mStrokeWidth = ta.getDimension(3, TEXT_STROKE_SIZE_DEFAULT);
        if (ta != null) {
            ta.recycle();
        }

        // Both paints are made once here, and onDraw only changes their color and width, so no
        // Paint is allocated per frame.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With empty text nothing at all is drawn, not even the fill or outline. Otherwise the
        // fill goes first, then the outline, then super.onDraw, so the text sits on top.
        if (getText().toString().length() != 0) {
            mPaint.setColor(mBackgroundColor);
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            RectF rect = new RectF(0, 0, w, h);
            canvas.drawRoundRect(rect, mCornerSize, mCornerSize, mPaint);

            mStrokePaint.setColor(mStrokeColor);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            // The outline shares the fill's bounds. A stroke is centered on its path, so half of
            // mStrokeWidth lies outside the w by h rectangle.
            RectF strokeRect = new RectF(0, 0, w, h);
            canvas.drawRoundRect(strokeRect, mCornerSize, mCornerSize, mStrokePaint);

            super.onDraw(canvas);
        }
    }

    public void setStrokeColor(int color) {
        this.mStrokeColor = color;
        invalidate();
        requestLayout();
    }

    public void setBgColor(int color) {
        this.mBackgroundColor = color;
        invalidate();
        requestLayout();
    }

}
