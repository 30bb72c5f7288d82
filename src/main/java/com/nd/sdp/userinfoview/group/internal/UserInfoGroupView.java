/*
 * Lays out a horizontal row: the name text, a values text that stays hidden until setData gives
 * non-empty values, and an optional view the caller inserts last. setGroupRequest shows a
 * placeholder name and setData shows the loaded name and values. setMyRequest and setUpdated only
 * record state for the caller, which pairs the view with its request. A positive width overrides
 * the parent's width when measuring, and each measure pass is reported to the listener.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.single.for_group.GroupViewData;

/**
 * A user's group view: the name, the template's item values, then the caller's inserted view. It
 * shows the default name until the user's data is loaded.
 */
public class UserInfoGroupView extends LinearLayout implements IUserInfoGroupView {

    /**
     * Called with the measured size after every onMeasure, so the owner can learn the row's size.
     */
    public interface OnMeasureListener {

        void onMeasured(IUserInfoGroupView view, int width, int height);
    }

    private final TextView mName;
    private final TextView mValues;
    private View mInsertView;
    private int mWidth;
    private OnMeasureListener mMeasureListener;
    private GroupViewManager.MyRequest mMyRequest;
    private boolean mUpdated;

    public UserInfoGroupView(Context context, View insertView, int width, int insertViewWidth) {
        super(context);
        setOrientation(HORIZONTAL);
        mName = new TextView(context);
        mValues = new TextView(context);
        // An 8dp gap before the values; the density turns dp into pixels, for example 8 * 2.0 = 16
        // px on a density-2 screen.
        mValues.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
        mValues.setVisibility(GONE);
        addView(mName);
        addView(mValues);
        mWidth = width;
        setInsertView(insertView, insertViewWidth);
    }

    @Override
    public View getView() {
        return this;
    }

    public void setMeasureListener(OnMeasureListener measureListener) {
        mMeasureListener = measureListener;
    }

    /** Shows the request's default name until the user's data comes. */
    public void setGroupRequest(GroupRequest groupRequest) {
        String nickname = groupRequest.mDefaultNickname == null ? null : groupRequest.mDefaultNickname.getNickname();
        // With no default nickname the uid is shown as text, for example uid 42 shows "42".
        mName.setText(nickname == null ? String.valueOf(groupRequest.mUid) : nickname);
        // Hides any values left from earlier data, so a reused view shows no stale values.
        mValues.setVisibility(GONE);
    }

    public GroupViewManager.MyRequest getMyRequest() {
        return mMyRequest;
    }

    public void setMyRequest(GroupViewManager.MyRequest myRequest) {
        mMyRequest = myRequest;
    }

    /** Whether the view shows the data of its request. */
    public boolean isUpdated() {
        return mUpdated;
    }

    public void setUpdated(boolean updated) {
        mUpdated = updated;
    }

    public void setInsertView(View insertView, int insertViewWidth) {
        // The old insert view is removed only when a different one replaces it; passing the same
        // view keeps it in place, and passing null removes it.
        if (mInsertView != null && mInsertView != insertView) {
            removeView(mInsertView);
        }
        mInsertView = insertView;
        // A view that already has a parent, this row included, is not added again, since Android's
        // addView throws for a child that already has a parent.
        if (insertView != null && insertView.getParent() == null) {
            // A width of 0 or less means wrap content.
            addView(insertView, new LayoutParams(insertViewWidth > 0 ? insertViewWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** The width to take; 0 for the width the parent gives. */
    public void setWidth(int width) {
        mWidth = width;
        requestLayout();
    }

    public void setData(GroupViewData data) {
        mName.setText(data.getName());
        mValues.setText(TextUtils.join(" ", data.getValues()));
        // With empty values the text is GONE, so its padding leaves no gap in the row.
        mValues.setVisibility(data.getValues().isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive mWidth forces an exact width, for example 300 gives exactly 300 px whatever
        // the parent offers; 0 or less keeps the parent's spec.
        super.onMeasure(mWidth > 0 ? MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
                heightMeasureSpec);
        // Runs on every measure pass, and a single layout can measure the view several times.
        if (mMeasureListener != null) {
            mMeasureListener.onMeasured(this, getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
