/*
 * Fixes the startup order for subclasses: after the base setup, the layout from setViewResId is
 * set, then initIntent, initView, initListener and initData run in turn, so views exist before
 * listeners and data are bound.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;

public abstract class WeiboInfoBaseActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setViewResId());
        initIntent();
        initView();
        initListener();
        initData();
    }

    protected abstract int setViewResId();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

}
