// Stand-in for gesture-views (no served version fits the support library 25.3.1): the transition
// of a pager's page. The page starts shown (position 1); exit takes it to 0, fading the page's
// view, and tells the listeners each step.
package com.alexvasilkov.gestures.transition;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;

import java.util.ArrayList;
import java.util.List;

public class ViewsTransitionAnimator<ID> {

    private static final long DURATION = 300;

    private final ViewPager mViewPager;
    private final SimpleTracker mTracker;
    private final List<ViewPositionAnimator.PositionUpdateListener> mListeners = new ArrayList<>();
    private boolean mLeaving;

    ViewsTransitionAnimator(ViewPager viewPager, SimpleTracker tracker) {
        mViewPager = viewPager;
        mTracker = tracker;
    }

    public void addPositionUpdateListener(ViewPositionAnimator.PositionUpdateListener listener) {
        mListeners.add(listener);
    }

    /** Whether the shown page has a view to take out. */
    public boolean isReady() {
        return mTracker.getViewAt(mViewPager.getCurrentItem()) != null;
    }

    public boolean isLeaving() {
        return mLeaving;
    }

    public void exit(boolean withAnimation) {
        mLeaving = true;
        final View view = mTracker.getViewAt(mViewPager.getCurrentItem());
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(withAnimation ? DURATION : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float state = (Float) animation.getAnimatedValue();
                if (view != null) {
                    view.setAlpha(state);
                }
                for (ViewPositionAnimator.PositionUpdateListener listener : new ArrayList<>(mListeners)) {
                    listener.onPositionUpdate(state, true);
                }
            }
        });
        animator.start();
    }
}
