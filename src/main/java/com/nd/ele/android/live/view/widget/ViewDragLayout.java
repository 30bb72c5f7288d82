/*
 * Hands touch events to a ViewDragHelper, which captures any child and moves it within the
 * layout's padding. When the finger lifts, the child's new spot is written into its layout params
 * as margins with no gravity. The next layout pass then keeps the child where it was dropped
 * instead of putting it back.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose children can be dragged about inside it (the floating video).
 */
public class ViewDragLayout extends FrameLayout {

    private final ViewDragHelper mDragHelper;

    public ViewDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Claims the event only while a child is captured, so a touch on empty space is left to
        // the views behind.
        return mDragHelper.getCapturedView() != null;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // In a 1080 px wide layout with no padding, the left edge of a 300 px child is held
            // between 0 and 780; the vertical clamp below works the same way.
            return Math.max(getPaddingLeft(), Math.min(left, getWidth() - getPaddingRight() - child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return Math.max(getPaddingTop(), Math.min(top, getHeight() - getPaddingBottom() - child.getHeight()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            LayoutParams params = (LayoutParams) releasedChild.getLayoutParams();
            params.gravity = Gravity.NO_GRAVITY;
            params.leftMargin = releasedChild.getLeft();
            params.topMargin = releasedChild.getTop();
            releasedChild.setLayoutParams(params);
        }
    }
}
