/*
 * The same header as its parent, inflating a different layout; all child lookup and binding logic
 * comes from the parent through the getLayoutId override.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.app.factory.leadership.R;

public class ExpComSkinHeader extends ExpComSimpleHeader {

    public ExpComSkinHeader(Context context) {
        this(context, null);
    }

    public ExpComSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_com_skin_header;
    }

}
