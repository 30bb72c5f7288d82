// Stand-in for gesture-views (no served version fits the support library 25.3.1): the start of a
// transition into a pager. Only a transition from no source view is made here.
package com.alexvasilkov.gestures.transition;

import android.support.v4.view.ViewPager;

import com.alexvasilkov.gestures.transition.tracker.SimpleTracker;

public class GestureTransitions<ID> {

    private GestureTransitions() {
    }

    public static <ID> GestureTransitions<ID> fromNone() {
        return new GestureTransitions<>();
    }

    /** The transition into the pager's pages, which the tracker finds by position. */
    public ViewsTransitionAnimator<ID> into(ViewPager viewPager, SimpleTracker tracker) {
        return new ViewsTransitionAnimator<>(viewPager, tracker);
    }
}
