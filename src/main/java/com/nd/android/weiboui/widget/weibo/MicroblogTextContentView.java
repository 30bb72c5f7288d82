/*
 * Builds the text area of a microblog item as a vertical stack of three children: the main text, a
 * secret block with a lock-icon heading and its own text, and a trailing text. The secret block
 * and the trailing text start hidden. Callers fill and show the public fields directly, while this
 * class only sets up styling, margins and link tapping. When mIsArabic is true, the three rich
 * text views follow the locale's text direction.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

/**
 * 微点内容显示区域
 */
public class MicroblogTextContentView extends LinearLayout {
    /**
     * Outer secret container; changing its visibility shows or hides the heading and the secret
     * text together.
     */
    public View mViewSecretDiaplay;    // 秘密内容展示
    public TextView mTvSecretType;
    public ProTextView mTvSecretContent;
    public ProTextView mTvContent;
    public ProTextView mBottomProTextView;

    /**
     * Must hold its value before init runs, because the init helpers read it while creating the
     * text views.
     */
    private boolean mIsArabic = false;

    public MicroblogTextContentView(Context context) {
        super(context);
        mIsArabic = LanguageUtils.isArabic();
        init();
    }

    public MicroblogTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order of these calls fixes the order of the children, and so their vertical order on
     * screen.
     */
    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // 文字内容
        initContent();
        // 密级以及密级内容
        initSecretDisplay();
        // 文字之后的内容
        initContentBottom();
    }

    private void initContent() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
        mTvContent = new ProTextView(getContext());
        if (mIsArabic) {
            mTvContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        // Lets link spans inside the text respond to taps.
        mTvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        mTvContent.setLayoutParams(lp);
        setStyle(mTvContent);
        addView(mTvContent);
    }

    private void initSecretDisplay() {
        // 最外层的布局
        LinearLayout secretView = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge));
        secretView.setBackgroundResource(R.drawable.weibo_bg_secret_content);
        secretView.setOrientation(VERTICAL);
        secretView.setVisibility(View.GONE);
        final int padding = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_padding);
        secretView.setPadding(padding, padding, padding, padding);
        secretView.setLayoutParams(lp);

        // 密级标题
        mTvSecretType = new TextView(getContext());
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bounds must be set explicitly, because setCompoundDrawables uses the drawable's current
        // bounds, and a drawable with empty bounds draws nothing.
        Drawable drawable = getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvSecretType.setCompoundDrawables(drawable, null, null, null);
        mTvSecretType.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_text_drawable_left_padding));
        mTvSecretType.setTextColor(getResources().getColor(R.color.weibo_secret_content));
        mTvSecretType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.weibo_secret_content));
        mTvSecretType.setText(getResources().getString(R.string.weibo_secret_tips));
        secretView.addView(mTvSecretType, lp1);

        // 密级内容
        mTvSecretContent = new ProTextView(getContext());
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.topMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_secret_content_margin_top);
        if (mIsArabic) {
            mTvSecretContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        mTvSecretContent.setGravity(Gravity.TOP);
        mTvSecretContent.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        // The secret text takes its size from a fixed dimension, not from the font preference used
        // by the main and trailing text.
        mTvSecretContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fontsize13));
        mTvSecretContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        secretView.addView(mTvSecretContent, lp2);
        mViewSecretDiaplay = secretView;
        addView(mViewSecretDiaplay);
    }

    private void initContentBottom() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBottomProTextView = new ProTextView(getContext());
        setStyle(mBottomProTextView);
        lp.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        // The dimension is added as extra space between lines, with a multiplier of 1 so the base
        // line height is unchanged.
        mBottomProTextView.setLineSpacing(getResources()
                .getDimensionPixelOffset(R.dimen.weibo_view_secret_bottom_protextview_lineSpacingExtra), 1);
        mBottomProTextView.setVisibility(View.GONE);
        if (mIsArabic) {
            mBottomProTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        mBottomProTextView.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        addView(mBottomProTextView, lp);
    }

    /**
     * 设置文字样式，由子视图自行设置
     */
    protected void setStyle(TextView tv) {
        // Applies the list content color and the level 3 font preference size in pixels, and is
        // used for both the main and the trailing text. Because it runs during construction, an
        // override in a subclass cannot rely on that subclass's own fields being set yet.
        tv.setTextColor(tv.getResources().getColor(R.color.weibo_list_item_content_color));
        final int fontSize = FontPref.getSizeByLevel(tv.getContext(), FontPref.getFontStyle(), 3);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }
}
