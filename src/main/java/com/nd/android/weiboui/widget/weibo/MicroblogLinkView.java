/*
 * Renders the shared-link block of a microblog: a clickable box with a row holding a square icon
 * and a two-line title, and below it an optional source line. The constructor builds the children
 * and attaches this view to the given container. updateView then fills the title, source and icon
 * from a MicroblogInfoExt. A tap opens the link's component page when the page framework accepts
 * that address, and the web address otherwise.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;

import utils.LanguageUtils;

/**
 * 链接微博视图，用于显示链接的微博。
 */
public class MicroblogLinkView extends LinearLayout {
    /**
     * Set by updateView and read by goPage, so a tap resolves against the link that was last
     * shown.
     */
    private SharedLinkInfo mSharedLinkInfo;

    private Context mContext;

    // 装载父类
    private ViewGroup mContainer;

    // 图标
    private ImageView mIvShareIcon;

    //标题
    private TextView mTvShareContent;

    // 链接来源
    private TextView mTvShareFrom;

    /**
     * initView must run first, because initChildViews ends by adding this view to mContainer. The
     * container must be non-null, and the caller must not add the view again, since Android
     * rejects adding a view that already has a parent.
     */
    public MicroblogLinkView(Context context, ViewGroup container) {
        super(context);
        initView(context, container);
        initChildViews();
    }

    private void initView(Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundResource(R.drawable.weibo_source_tweet_bg);
        this.setClickable(true);
        this.setOrientation(VERTICAL);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(v);
            }
        });
    }

    private void goPage(View v) {
        // The component URL is used only when the page framework accepts it as a valid page;
        // otherwise navigation falls back to webUrl.
        if (AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(mSharedLinkInfo.componentUrl))) {
            AppFactory.instance().goPage(mContext, mSharedLinkInfo.componentUrl);
        } else {
            AppFactory.instance().goPage(mContext, mSharedLinkInfo.webUrl);
        }
    }

    /**
     * 初始化子视图
     */
    private void initChildViews() {
        // 链接分享信息，配图＋标题
        LinearLayout ll = new LinearLayout(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.setOrientation(HORIZONTAL);
        final int pading = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        ll.setPadding(pading, pading, pading, pading);
        ll.setLayoutParams(lp);

        // 链接配图
        mIvShareIcon = new ImageView(getContext());
        final int fontStyle = FontPref.getFontStyle();
        // The icon's side length comes from the user's font preference at level 8, so the image
        // scales with the chosen text size and stays square.
        int size = FontPref.getSizeByLevel(getContext(), fontStyle, 8);
        LayoutParams lp1 = new LayoutParams(size, size);
        mIvShareIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);
        ll.addView(mIvShareIcon, lp1);

        // 链接标题
        size = FontPref.getSizeByLevel(getContext(), fontStyle, 3);
        mTvShareContent = new TextView(getContext());
        mTvShareContent.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        mTvShareContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // Zero width with weight 1 lets the title take all the horizontal space left after the
        // icon and its margin.
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        size = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        lp2.leftMargin = size;
        if (LanguageUtils.isArabic()) {
            lp2.setMarginStart(size);
            mTvShareContent.setTextDirection(117);
        }
        lp2.weight = 1;
        // The title always takes two lines, and longer titles are cut off with an ellipsis at the
        // end.
        mTvShareContent.setLines(2);
        mTvShareContent.setEllipsize(TextUtils.TruncateAt.END);
        ll.addView(mTvShareContent, lp2);
        addView(ll);

        // 链接来源
        mTvShareFrom = new TextView(getContext());
        mTvShareFrom.setTextColor(getResources().getColor(R.color.weibo_list_item_minor_text_color));
        size = FontPref.getSizeByLevel(getContext(), fontStyle, 1);
        mTvShareFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        size = getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        lp3.bottomMargin = size;
        mTvShareFrom.setEllipsize(TextUtils.TruncateAt.END);
        mTvShareFrom.setSingleLine();
        // Hidden until updateView finds a usable source text.
        mTvShareFrom.setVisibility(View.GONE);
        lp3.leftMargin = size;
        lp3.rightMargin = size;
        // For Arabic layouts the same margin is also set as start and end, so it applies on the
        // mirrored sides.
        if (LanguageUtils.isArabic()) {
            lp3.setMarginStart(size);
            lp3.setMarginEnd(size);
        }
        addView(mTvShareFrom, lp3);
        mContainer.addView(this);
    }

    /**
     * 更新视图
     *
     * @param microblogInfo
     */
    public void updateView(MicroblogInfoExt microblogInfo) {
        try {
            // Link info already held by the microblog is preferred; otherwise a fresh object is
            // filled from the microblog's share JSON.
            mSharedLinkInfo = microblogInfo.getSharedLinkInfo();
            if (mSharedLinkInfo == null) {
                mSharedLinkInfo = new SharedLinkInfo();
                mSharedLinkInfo.getValueByJson(SharedLinkInfo.getShareJsonObject(microblogInfo));
            }

            mTvShareContent.setText(mSharedLinkInfo.sharedContent);
            String from = mSharedLinkInfo.shareFrom;
            // A source that is empty, or is the literal word null in any letter case such as NULL,
            // hides the line.
            if (TextUtils.isEmpty(from) || from.toLowerCase().equals("null")) {
                mTvShareFrom.setVisibility(View.GONE);
            } else {
                mTvShareFrom.setVisibility(View.VISIBLE);
                mTvShareFrom.setText(from);
            }

            // The icon is reset to the default first, so a reused view does not keep an earlier
            // link's image when the new link has no image id or its download has not finished.
            mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);
            if (!TextUtils.isEmpty(mSharedLinkInfo.imageDentryId)) {
                ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(mSharedLinkInfo.imageDentryId,
                        WbCsUtils.ImageSize.SIZE_80), mIvShareIcon, GlobalSetting.getHomepageCacheOpt());
            }
        } catch (JSONException e) {
            // On a JSON error the remaining steps are skipped, so the title, source and icon keep
            // their earlier values.
            e.printStackTrace();
        }
    }
}
