/*
 * Base for one footer action item. The constructor builds the item's views through initViews,
 * which registers the icon view, the count view and the container. setMicroblog stores the
 * microblog and shows the number from getNum, formatted by updateNum, while subclasses supply the
 * icon, hint text, number and click handling. Taps on the container reach onFooterItemClick only
 * for microblogs that are not local. The bridge callback and ViewConfig are only stored here for
 * subclasses to use.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import utils.LanguageUtils;

abstract public class FooterItemView implements IFooterItemProxy {

    protected Context mContext;
    /**
     * Root view returned by getFooterItemView; it stays null if setContentView is never given a
     * view, and setOnClickListener needs it set.
     */
    protected View mContainerView;
    protected MicroblogInfoExt mMicroblogInfo;
    protected CustomFooterView.Bridge mCallback;
    protected ViewConfig mViewConfig;
    protected ImageView mIconIv;
    protected TextView mNumTv;

    /**
     * initViews runs inside this constructor, before any subclass constructor body or field
     * initializer, so overrides may only use mContext and the fields they assign themselves.
     */
    public FooterItemView(Context context) {
        this.mContext = context;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //添加其他view时可以覆盖掉
    protected void initViews() {
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        ll.setBackgroundResource(R.drawable.weibo_bottom_btn_pressed_bg);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_padding);
        ll.setPadding(resSize, 0, resSize, 0);
        ll.setLayoutParams(lp);

        ImageView ivFooterIcon = new ImageView(mContext);
        ivFooterIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ivFooterIcon.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        setIconTv(ivFooterIcon);
        ll.addView(ivFooterIcon);

        TextView tvFooterCount = new TextView(mContext);
        LinearLayout.LayoutParams lp1 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_count_margin);
        lp1.leftMargin = resSize;
        // In Arabic the start margin is also set, so the gap sits on the icon side in either
        // direction.
        if (LanguageUtils.isArabic()) {
            lp1.setMarginStart(resSize);
        }
        setNumTv(tvFooterCount);
        setStyle(tvFooterCount);
        ll.addView(tvFooterCount, lp1);

        setContentView(ll);

        mIconIv.setImageResource(getIconResId());

    }

    protected void setContentView(View contentView) {
        // A null view is ignored, leaving the previous container and its listener in place.
        if (contentView != null) {
            mContainerView = contentView;
            mContainerView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    // Taps on local microblogs are ignored.
                    if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
                        onFooterItemClick();
                    }
                }
            });
        }
    }

    protected void setIconTv(ImageView iconIv) {
        mIconIv = iconIv;
    }

    protected void setNumTv(TextView numTv) {
        mNumTv = numTv;
    }

    @Override
    public void updateStatus(boolean isChangeData) {
        if (mIconIv == null) {}
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
        // getNum is read after the field is set, since subclasses compute it from mMicroblogInfo.
        updateNum(getNum());
    }

    @Override
    public void setCallback(CustomFooterView.Bridge callback) {
        mCallback = callback;
    }

    @Override
    public View getFooterItemView() {
        return mContainerView;
    }

    @Override
    public void updateNum(long num) {
        // mNumTv is null if an overriding initViews never calls setNumTv. Positive counts are
        // formatted by WeiboUtil.getCmtCountString, and zero or less falls back to the hint text.
        if (mNumTv != null) {
            if (num > 0) {
                mNumTv.setText(WeiboUtil.getCmtCountString(num));
            } else {
                mNumTv.setText(getHintText());
            }
        }
    }

    abstract int getIconResId();

    abstract void onFooterItemClick();

    abstract String getHintText();

    abstract long getNum();


    @Override
    public void setViewConfig(ViewConfig viewConfig) {
        this.mViewConfig = viewConfig;
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Replaces the container listener set in setContentView, including its local-microblog
        // check.
        mContainerView.setOnClickListener(onClickListener);
    }

    protected void setStyle(TextView tv) {
        // Text size comes from FontPref for the current font style at level 2 and is applied in
        // pixels; setSingleLine keeps long counts on one row.
        tv.setTextColor(tv.getResources().getColor(R.color.weibo_list_item_count_color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(tv.getContext(), FontPref.getFontStyle(), 2));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
    }

}
