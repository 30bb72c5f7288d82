// Stand-in for gesture-views (no served version fits the support library 25.3.1): finds the view
// shown at a position.
package com.alexvasilkov.gestures.transition.tracker;

import android.view.View;

public abstract class SimpleTracker {

    /** The view at the position; null when there is none. */
    public abstract View getViewAt(int position);
}
