// Stand-in for the support library's gridlayout-v7 GridLayout (not served by the registries): the
// platform GridLayout, whose LayoutParams, Spec and spec() it passes on.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform GridLayout, unlike the support library's, which extends ViewGroup with its
 * own LayoutParams and Spec.
 */
public class GridLayout extends android.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
