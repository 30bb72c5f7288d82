/*
 * Lays out one row of secondary text for a microblog header: publish time, then source, then a
 * circle label that starts hidden. All three use the minor text color and the level 1 font
 * preference size. Fixed view IDs let the RelativeLayout rules place the source to the right of
 * the time and the circle to the right of the source. Each of these is baseline-aligned with its
 * left neighbour.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

/**
 * 微博用户信息扩展视图
 * 要求父类是相对布局
 */
public class MicroblogUserInfoExtendView extends RelativeLayout {
    /**
     * IDs that the layout rules below refer to; a rule can only find a sibling whose ID matches,
     * so these values must be unique within this layout.
     */
    public static final int TIME_ID = 11;
    public static final int FROM_ID = 22;
    public static final int CIRCLE_ID = 33;

    public TextView mTvTime;  // 微博发布时间
    public TextView mTvFrom;  // 发布来源
    public TextView mTvCircle;

    public MicroblogUserInfoExtendView(Context context) {
        super(context);
        init();
        initChildViews(context);
    }

    public MicroblogUserInfoExtendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initChildViews(context);
    }

    public MicroblogUserInfoExtendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initChildViews(context);
    }

    private void init() {
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void initChildViews(Context context) {
        // 时间
        mTvTime = new TextView(context);
        // The time view has no rules, so it sits at the top-left corner and anchors the rest of
        // the row.
        mTvTime.setId(TIME_ID);
        setTextColorAndSize(mTvTime);
        addView(mTvTime);

        // 来自
        mTvFrom = new TextView(context);
        setTextColorAndSize(mTvFrom);
        mTvFrom.setId(FROM_ID);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Baseline alignment keeps the texts on one text line even if their heights differ.
        lp.addRule(RelativeLayout.ALIGN_BASELINE, mTvTime.getId());
        int resSize = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);
        lp.leftMargin = resSize;
        //for arabic
        if (LanguageUtils.isArabic()) {
            // For Arabic, the start margin and the END_OF rule are added alongside the left margin
            // and the RIGHT_OF rule, so the row mirrors under right-to-left layout.
            lp.setMarginStart(resSize);
            lp.addRule(RelativeLayout.END_OF, mTvTime.getId());
        }
        lp.addRule(RelativeLayout.RIGHT_OF, mTvTime.getId());
        mTvFrom.setLayoutParams(lp);
        // One line with an end ellipsis, so a long source is cut off instead of wrapping the row.
        mTvFrom.setEllipsize(TextUtils.TruncateAt.END);
        mTvFrom.setSingleLine();
        addView(mTvFrom);

        // 圈子信息
        mTvCircle = new TextView(context);
        setTextColorAndSize(mTvCircle);
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_BASELINE, mTvFrom.getId());
        resSize = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);
        lp1.leftMargin = resSize;
        lp1.addRule(RelativeLayout.RIGHT_OF, mTvFrom.getId());
        //for arabic
        if (LanguageUtils.isArabic()) {
            lp1.setMarginStart(resSize);
            lp1.addRule(RelativeLayout.END_OF, mTvFrom.getId());
        }
        mTvCircle.setLayoutParams(lp1);
        mTvCircle.setEllipsize(TextUtils.TruncateAt.END);
        mTvCircle.setSingleLine();
        // Hidden until a caller has circle text to show; while GONE it takes no space and does not
        // push anything.
        mTvCircle.setVisibility(GONE);
        addView(mTvCircle);
    }

    /**
     * 设置颜色和文字大小
     *
     * @param tv
     */
    private void setTextColorAndSize(@NonNull TextView tv) {
        tv.setTextColor(tv.getContext().getResources().getColor(R.color.weibo_list_item_minor_text_color));
        final int fontSize = FontPref.getSizeByLevel(getContext(), FontPref.getFontStyle(), 1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }


}
