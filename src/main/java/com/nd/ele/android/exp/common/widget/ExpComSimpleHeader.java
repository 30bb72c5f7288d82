/*
 * A header bar that inflates a layout holding a left button, a centre title and a right button,
 * and lets callers fill them in. Every constructor ends in initialize, which inflates the layout
 * from getLayoutId into this view, caches the three children and then calls afterCreate.
 * Subclasses can therefore swap the layout or add setup that runs after the children are found.
 * The layout must contain the three ids looked up in initView, or the cached fields stay null and
 * the setters fail.
 */
package com.nd.ele.android.exp.common.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * 通用Header布局和操作
 */
public class ExpComSimpleHeader extends RelativeLayout {

    private TextView mTvCenter;
    private Button mBtnLeft;
    private Button mBtnRight;

    public ExpComSimpleHeader(Context context) {
        this(context, null);
    }

    public ExpComSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initialize runs inside this constructor, so an overridden getLayoutId or afterCreate
     * executes before any subclass field initialisers have run.
     */
    public ExpComSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    private void initView(Context context) {
        // Attaching to this view as root makes the inflated children its own, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mBtnLeft = (Button) findViewById(R.id.btn_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mBtnRight = (Button) findViewById(R.id.btn_header_right);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.ele_exp_com_simple_header;
    }

    protected void afterCreate(Context context) {
    }

    public Button getLeftView() {
        return mBtnLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public Button getRightView() {
        return mBtnRight;
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public void bindLeftView(int res, String btnText, OnClickListener listener) {
        // The button shows when it has an icon or non-empty text; res 0 with empty text gives
        // INVISIBLE, which still keeps its space in the layout.
        boolean isVis = res != 0 || !TextUtils.isEmpty(btnText);
        mBtnLeft.setText(btnText);
        // From API 17 the icon goes on the start side, so it follows right-to-left layouts; older
        // versions always put it on the left.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mBtnLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        } else {
            mBtnLeft.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        }
        mBtnLeft.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mBtnLeft.setOnClickListener(listener);
    }

    public void bindRightView(int res, String btnText, OnClickListener listener) {
        boolean isVis = res != 0 || !TextUtils.isEmpty(btnText);
        mBtnRight.setText(btnText);
        mBtnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
        mBtnRight.setVisibility(isVis ? VISIBLE : INVISIBLE);
        mBtnRight.setOnClickListener(listener);
    }

    /**
     * Only the click handler is replaced, so text, icon and visibility from an earlier
     * bindLeftView stay as they were; a null activity makes the click do nothing.
     */
    public void bindBackAction(final Activity activity) {
        mBtnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

}
