/*
 * Makes subclasses square by passing the width measure spec in place of the height spec, so the
 * height is resolved from the same constraint as the width and always equals it.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;

/** An attachment view as high as it is wide. */
public abstract class SquareAttachView extends AttachView {

    public SquareAttachView(Context context) {
        super(context);
    }

    public SquareAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
