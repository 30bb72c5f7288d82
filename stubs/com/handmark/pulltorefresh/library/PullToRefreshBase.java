// Stand-in for the Android-PullToRefresh library (no registry serves it): a vertical layout with a
// label above (and below) the refreshable view. Dragging the view down at its top (or up at its
// end) past a threshold starts a refresh and calls the refresh listener; onRefreshComplete hides
// the label again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    private final TextView mHeader;
    private final TextView mFooter;
    private final T mRefreshableView;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mDragging;
    private boolean mPullingFromStart;
    private float mDownY;
    private CharSequence mHeaderUpdated;
    private CharSequence mFooterUpdated;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newLabel(context);
        mFooter = newLabel(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addRefreshableView(mRefreshableView);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at its top edge, so that a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last item at its bottom edge, so that a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    protected void addRefreshableView(T refreshableView) {
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return label -> {
            if (includeStart) {
                mHeaderUpdated = label;
            }
            if (includeEnd) {
                mFooterUpdated = label;
            }
        };
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the label above the view in its refreshing state. */
    public final void showRefreshView() {
        showLabel(mHeader, R.string.pulltorefresh_refreshing, mHeaderUpdated, 0);
    }

    /** Starts a refresh from the start, as a pull down does, and calls the refresh listener. */
    public final void setRefreshing(boolean doScroll) {
        // The stub ignores doScroll and only shows the header label. In the library, doScroll also
        // scrolls the header into view before the refresh listener is called.
        if (!mRefreshing) {
            startRefresh(true);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        if (fromStart) {
            showLabel(mHeader, R.string.pulltorefresh_refreshing, mHeaderUpdated, 0);
        } else {
            showLabel(mFooter, R.string.pulltorefresh_refreshing, mFooterUpdated, 0);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void showLabel(TextView label, int textRes, CharSequence updated, int extraHeight) {
        CharSequence text = getContext().getText(textRes);
        label.setText(updated == null ? text : text + "\n" + updated);
        // The label grows by padding as the user pulls. The library instead scrolls the whole
        // layout to pull its header into view.
        label.setPadding(0, extraHeight / 2, 0, extraHeight / 2);
        label.setVisibility(VISIBLE);
    }

    /**
     * The release point here is a sixth of this layout's height plus the touch slop. The library
     * releases once the pull passes the header's own height.
     */
    private int threshold() {
        return getHeight() / 6 + mTouchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                // Only vertical travel is checked here. The library by default also needs the
                // vertical travel to exceed the sideways travel before it takes over the drag.
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mDragging = true;
                    mPullingFromStart = true;
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mDragging = true;
                    mPullingFromStart = false;
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED && !mRefreshing;
        }
        int distance = (int) Math.abs(event.getY() - mDownY) / 2;
        boolean released = distance > threshold();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int textRes = released ? R.string.pulltorefresh_release
                        : mPullingFromStart ? R.string.pulltorefresh_pull_down : R.string.pulltorefresh_pull_up;
                showLabel(mPullingFromStart ? mHeader : mFooter, textRes,
                        mPullingFromStart ? mHeaderUpdated : mFooterUpdated, distance);
                return true;
            case MotionEvent.ACTION_UP:
                mDragging = false;
                if (released) {
                    startRefresh(mPullingFromStart);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
