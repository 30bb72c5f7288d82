// Stand-in for the maker's ele state view library: lays a state panel (loading, empty, failure
// with a retry button) over a view or an activity's content, and shows one state at a time.
package com.nd.sdp.android.ele.state.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

public class StateViewManager {

    public static final int SHOW_MODE_TOP = 0;
    public static final int SHOW_MODE_CENTER = 1;

    private final View mContent;
    private final Builder mBuilder;
    private final LinearLayout mPanel;
    private final View mLoading;
    private final ImageView mImage;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final Button mRetry;

    public static Builder with(View content) {
        return new Builder(content, null);
    }

    public static Builder with(Activity activity) {
        return new Builder(null, activity);
    }

    public static class Builder {
        private final View mContent;
        private final Activity mActivity;
        private int mLoadingLayout;
        private int mShowMode = SHOW_MODE_CENTER;
        private Drawable mEmptyImage;
        private CharSequence mEmptyTitle;
        private CharSequence mEmptySubtitle;
        private RetryListener mRetryListener;

        Builder(View content, Activity activity) {
            mContent = content;
            mActivity = activity;
        }

        public Builder loading(int layoutRes) {
            mLoadingLayout = layoutRes;
            return this;
        }

        public Builder empty(Drawable image, CharSequence title, CharSequence subtitle) {
            mEmptyImage = image;
            mEmptyTitle = title;
            mEmptySubtitle = subtitle;
            return this;
        }

        public Builder showModel(int showMode) {
            mShowMode = showMode;
            return this;
        }

        public Builder retry(RetryListener listener) {
            mRetryListener = listener;
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }

    private StateViewManager(Builder builder) {
        mBuilder = builder;
        ViewGroup host;
        if (builder.mContent == null) {
            mContent = null;
            host = (ViewGroup) builder.mActivity.findViewById(android.R.id.content);
        } else {
            mContent = builder.mContent;
            ViewGroup parent = (ViewGroup) mContent.getParent();
            host = new FrameLayout(mContent.getContext());
            int index = parent.indexOfChild(mContent);
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            parent.removeView(mContent);
            host.addView(mContent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(host, index, params);
        }
        mPanel = new LinearLayout(host.getContext());
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setGravity(builder.mShowMode == SHOW_MODE_TOP
                ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER);
        mPanel.setBackgroundColor(Color.WHITE);
        mPanel.setClickable(true);
        mLoading = builder.mLoadingLayout != 0
                ? LayoutInflater.from(host.getContext()).inflate(builder.mLoadingLayout, mPanel, false)
                : new ProgressBar(host.getContext());
        mImage = new ImageView(host.getContext());
        mTitle = new TextView(host.getContext());
        mSubtitle = new TextView(host.getContext());
        mRetry = new Button(host.getContext());
        mRetry.setOnClickListener(v -> {
            if (mBuilder.mRetryListener != null) {
                mBuilder.mRetryListener.onRetry();
            }
        });
        mPanel.addView(mLoading);
        mPanel.addView(mImage);
        mPanel.addView(mTitle);
        mPanel.addView(mSubtitle);
        mPanel.addView(mRetry);
        host.addView(mPanel, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showContent();
    }

    public void showContent() {
        mPanel.setVisibility(View.GONE);
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        show(true, null, null, null, null);
    }

    public void showEmpty() {
        showEmpty(mBuilder.mEmptyImage, mBuilder.mEmptyTitle, mBuilder.mEmptySubtitle);
    }

    public void showEmpty(Drawable image, CharSequence title, CharSequence subtitle) {
        show(false, image, title != null ? title : text(R.string.stateview_empty), subtitle, null);
    }

    public void showBusinessFail(Drawable image, CharSequence title, CharSequence subtitle, CharSequence retryText) {
        show(false, image, title, subtitle, retryText != null ? retryText : text(R.string.stateview_retry));
    }

    public void showNetWorkFail() {
        show(false, null, text(R.string.stateview_network_fail), null, text(R.string.stateview_retry));
    }

    public void showLoadFail() {
        show(false, null, text(R.string.stateview_load_fail), null, text(R.string.stateview_retry));
    }

    private CharSequence text(int resId) {
        return mPanel.getContext().getText(resId);
    }

    private void show(boolean loading, Drawable image, CharSequence title, CharSequence subtitle, CharSequence retry) {
        if (mContent != null) {
            mContent.setVisibility(View.INVISIBLE);
        }
        mPanel.setVisibility(View.VISIBLE);
        mLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        mImage.setImageDrawable(image);
        mImage.setVisibility(image != null ? View.VISIBLE : View.GONE);
        setText(mTitle, title);
        setText(mSubtitle, subtitle);
        setText(mRetry, mBuilder.mRetryListener != null ? retry : null);
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
