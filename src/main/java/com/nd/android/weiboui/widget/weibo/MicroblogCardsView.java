/*
 * Shows a microblog card built from a serialized microblog string, and opens that microblog's
 * detail page when tapped. setDataToGenerateView parses the string and asks WeiboUtil to build the
 * card view using the current style flag. It then replaces any earlier child with the new view.
 * Touches stop at this layout, so the whole card acts as one click target.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

public class MicroblogCardsView extends LinearLayout implements MicroblogViewFactory.MicroblogMoodViewProxy, View.OnClickListener {
    private MicroblogInfoExt mInfoExt;
    private boolean mIsChangeStyle = false;

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setDataToGenerateView(String info) {
        //转化为的MicroblogInfoExt（微博内部解析数据结构）
        mInfoExt = WeiboUtil.getMicroblogInfo(info);
        // The style flag is read here, so setChangeStyle must be called before this method to
        // affect the generated view.
        View v = WeiboUtil.generateWeiboView(getContext(), mInfoExt, mIsChangeStyle);
        removeAllViews();
        if (v != null) {
            addView(v, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setChangeStyle(boolean isChangStyle) {
        mIsChangeStyle = isChangStyle;
    }

    public MicroblogCardsView(Context context) {
        this(context, null);
    }

    public MicroblogCardsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroblogCardsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps every touch event away from the generated child views, so taps
        // reach this layout's own click listener instead.
        return true;
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until parsed data is present.
        if (mInfoExt != null) {
            WeiboActivityUtils.toMicroblogDetailActivity(getContext(), mInfoExt.getId(), mInfoExt.getCategory());
        }
    }
}
