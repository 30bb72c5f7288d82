/*
 * Wraps one content view and switches between three exclusive states: the content itself, an empty
 * panel with an optional icon, two text lines and an action button, or a progress panel. The
 * panels come from a layout inflated after the wrapped child, and their text colors and button
 * background are read through the skin utilities. Empty-panel values come from XML attributes or
 * from the chained setters. Each setter stores its value and calls refresh, which shows or hides
 * every empty-panel widget based on what is set. Each show method sets the visibility of all three
 * views, so exactly one is visible afterwards.
 */
package com.nd.sdp.android.common.ui.emptyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 空、加载中状态的View
 * <p>
 * 使用时，需要作为一个ViewGroup包含住一个Content View
 */
public class NDEmptyView extends FrameLayout {

    private static final String MSG_SKIN_INIT = "NDEmptyView must init Skin before used";
    private static final String MSG_ONE_CHILD = "NDEmptyView must have only one child!";

    private FrameLayout mProgressContainer;
    private LinearLayout mEmptyContainer;
    private View mContentView;

    private ImageView mIvEmptyIcon;
    private TextView mTvEmptyPrimary;
    private TextView mTvEmptySecondary;
    private Button mBtnEmptyAction;

    /**
     * Empty-panel state; a 0 icon or a null or empty string hides the matching widget on the next
     * refresh.
     */
    private int mEmptyIcon;
    private String mEmptyPrimaryText;
    private String mEmptySecondaryText;
    private String mEmptyButtonText;

    /**
     * Builds the panels immediately. The XML constructor instead defers this to onFinishInflate.
     */
    public NDEmptyView(Context context) {
        super(context);
        initView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NDEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0 to 3 are read as icon, primary text, secondary text and button text, so they
        // depend on the attribute order in the NDEmptyView styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NDEmptyView);
        if (ta != null) {
            // A missing icon attribute yields 0, which refresh treats as no icon.
            mEmptyIcon = ta.getResourceId(0, 0);
            mEmptyPrimaryText = ta.getString(1);
            mEmptySecondaryText = ta.getString(2);
            mEmptyButtonText = ta.getString(3);
            // The TypedArray is recycled once read and must not be used afterwards.
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Checked before initView inflates the panels, so only children declared in XML are
        // counted; more than one wrapped view is rejected.
        if (getChildCount() > 1) {
            throw new IllegalStateException(MSG_ONE_CHILD);
        }

        // Throws when Skin.sInitStatus equals INIT; initView and refresh below read colors and
        // drawables through the skin utilities.
        if (Skin.sInitStatus == Skin.InitStatus.INIT) {
            throw new IllegalStateException(MSG_SKIN_INIT);
        }

        // initView must run before refresh, because refresh writes to the widgets that initView
        // looks up.
        initView();
        refresh();
    }

    private void initView() {
        // Taken before inflation. The panels are added after it, so index 0 is still the wrapped
        // content view.
        mContentView = getChildAt(0);

        // Attaching to this adds the panel layout as further children, and the returned view is
        // this FrameLayout, so the later lookups search the whole hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.nd_common_empty, this, true);
        mEmptyContainer = (LinearLayout) findViewById(R.id.empty_container);
        mProgressContainer = (FrameLayout) findViewById(R.id.ndev_progress_container);

        mIvEmptyIcon = (ImageView) view.findViewById(R.id.iv_empty_icon);
        mTvEmptyPrimary = (TextView) view.findViewById(R.id.tv_empty_primary);
        mTvEmptySecondary = (TextView) view.findViewById(R.id.tv_empty_secondary);
        mBtnEmptyAction = (Button) view.findViewById(R.id.btn_empty_action);

        mTvEmptyPrimary.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.ndev_primary_text));
        mTvEmptySecondary.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.ndev_secondary_text));
        mBtnEmptyAction.setTextColor(CommonSkinUtils.getColor(getContext(), R.color.ndev_button_text));
        // setBackground exists from API 16; older versions get the same drawable through the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBtnEmptyAction.setBackground(CommonSkinUtils.getDrawable(getContext(), R.drawable.ndev_button_bg));
        } else {
            mBtnEmptyAction.setBackgroundDrawable(CommonSkinUtils.getDrawable(getContext(), R.drawable.ndev_button_bg));
        }
    }

    /**
     * 显示内容
     *
     * @return this
     */
    public NDEmptyView showContent() {
        // Does not call refresh, so the hidden empty panel keeps whatever it last showed.
        mContentView.setVisibility(VISIBLE);
        mEmptyContainer.setVisibility(GONE);
        mProgressContainer.setVisibility(GONE);

        return this;
    }

    /**
     * 显示空
     *
     * @return this
     */
    public NDEmptyView showEmpty() {
        mContentView.setVisibility(GONE);
        mEmptyContainer.setVisibility(VISIBLE);
        mProgressContainer.setVisibility(GONE);

        // Re-applies the stored values so the panel matches them when it becomes visible.
        refresh();

        return this;
    }

    /**
     * 显示加载中
     *
     * @return this
     */
    public NDEmptyView showProgress() {
        mContentView.setVisibility(GONE);
        mEmptyContainer.setVisibility(GONE);
        mProgressContainer.setVisibility(VISIBLE);

        return this;
    }

    /**
     * 设置空状态Icon
     *
     * @param emptyIcon 图标ResId
     * @return this
     */
    public NDEmptyView setEmptyIcon(int emptyIcon) {
        this.mEmptyIcon = emptyIcon;
        refresh();
        return this;
    }

    public NDEmptyView setEmptyPrimaryText(@StringRes int emptyPrimaryText) {
        // A resource id of 0 clears the text to null, which refresh treats as empty and hides the
        // widget.
        if (emptyPrimaryText == 0) {
            this.mEmptyPrimaryText = null;
        } else {
            this.mEmptyPrimaryText = getContext().getString(emptyPrimaryText);
        }
        refresh();
        return this;
    }

    public NDEmptyView setEmptySecondaryText(@StringRes int emptySecondaryText) {
        if (emptySecondaryText == 0) {
            this.mEmptySecondaryText = null;
        } else {
            this.mEmptySecondaryText = getContext().getString(emptySecondaryText);
        }
        refresh();
        return this;
    }

    public NDEmptyView setEmptyButtonText(@StringRes int emptyButtonText) {
        if (emptyButtonText == 0) {
            this.mEmptyButtonText = null;
        } else {
            this.mEmptyButtonText = getContext().getString(emptyButtonText);
        }
        refresh();
        return this;
    }

    /**
     * A null or empty string hides the primary line, unless refresh then moves secondary text into
     * it.
     */
    public NDEmptyView setEmptyPrimaryText(String emptyPrimaryText) {
        this.mEmptyPrimaryText = emptyPrimaryText;
        refresh();
        return this;
    }

    public NDEmptyView setEmptySecondaryText(String emptySecondaryText) {
        this.mEmptySecondaryText = emptySecondaryText;
        refresh();
        return this;
    }

    public NDEmptyView setEmptyButtonText(String emptyButtonText) {
        this.mEmptyButtonText = emptyButtonText;
        refresh();
        return this;
    }

    /**
     * Replaces any earlier listener. The button is visible only while button text is set.
     */
    public NDEmptyView setButtonClickListener(OnClickListener onClickListener) {
        this.mBtnEmptyAction.setOnClickListener(onClickListener);
        return this;
    }

    private void refresh() {
        // The drawable is looked up even for id 0, but the icon is shown only when the id is
        // nonzero and the lookup returned a drawable.
        Drawable emptyDrawable = CommonSkinUtils.getDrawable(getContext(), mEmptyIcon);
        if (mEmptyIcon != 0 && emptyDrawable != null) {
            mIvEmptyIcon.setVisibility(VISIBLE);
            mIvEmptyIcon.setImageDrawable(emptyDrawable);
        } else {
            mIvEmptyIcon.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mEmptyPrimaryText)) {
            mTvEmptyPrimary.setVisibility(VISIBLE);
            mTvEmptyPrimary.setText(mEmptyPrimaryText);
        } else {
            mTvEmptyPrimary.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(mEmptySecondaryText)) {
            // With no primary text, the secondary text moves into the primary slot. For example,
            // primary null and secondary "No data" gives one visible line reading "No data" in the
            // primary style, with the secondary view hidden.
            if (TextUtils.isEmpty(mEmptyPrimaryText)) {
                mTvEmptyPrimary.setVisibility(VISIBLE);
                mTvEmptyPrimary.setText(mEmptySecondaryText);
                mTvEmptySecondary.setVisibility(GONE);
            } else {
                mTvEmptySecondary.setVisibility(VISIBLE);
                mTvEmptySecondary.setText(mEmptySecondaryText);
            }
        } else {
            mTvEmptySecondary.setVisibility(GONE);
        }

        // The action button appears only when button text is non-empty, whatever listener is set.
        if (!TextUtils.isEmpty(mEmptyButtonText)) {
            mBtnEmptyAction.setVisibility(VISIBLE);
            mBtnEmptyAction.setText(mEmptyButtonText);
        } else {
            mBtnEmptyAction.setVisibility(GONE);
        }
    }

}
