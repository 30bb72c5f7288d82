// Stand-in for gesture-views (no served version fits the support library 25.3.1): the listener of
// a transition's position, 1 when the view is fully shown and 0 when it is gone.
package com.alexvasilkov.gestures.animation;

public class ViewPositionAnimator {

    public interface PositionUpdateListener {

        void onPositionUpdate(float state, boolean isLeaving);
    }
}
