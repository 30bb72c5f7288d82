/*
 * Builds the "more" action bar: a horizontal row of action items placed in a caller-supplied
 * LinearLayout. The constructor stores its arguments and then builds the items in a fixed order:
 * share first (if enabled), then the favorite and call-praise items in the order ActionMenuManager
 * lists them, and last either delete or report. Each item gets the bridge and an equal share of
 * the row's width. The items only get the microblog when setMicroblogInfo is called, not from the
 * constructor.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多菜单View
 * 
 *
 */
public class MoreActionBottomView {

    /**
     * MoreActionView回调接口
     */
    public interface IMoreActionBridge {

        /**
         * 更多项目点击收藏功能点击响应
         * 
         * @return 是否拦截接着操作
         */
        boolean onFavoriteItemClicked();

        /**
         * 更多项目点击赞功能点击响应
         * 
         * @return 拦截接着操作
         */
        boolean onCallPraiseItemClicked();

        /**
         * 更多项目点击分享到功能点击响应
         * 
         * @return 是否拦截接着操作
         */
        boolean onShareItemClicked();

        /**
         * 更多项目举报功能点击响应
         * 
         * @return 是否拦截接着操作
         */
        boolean onReportItemClicked();

        /**
         * 更多项目删除功能点击响应
         * 
         * @return 是否拦截接着操作
         */
        boolean onDeleteItemClicked();

    }

    protected Context mContext;

    /**
     * Items in display order. They are filled once during construction and never cleared, so the
     * set of items stays fixed for this instance.
     */
    protected List<IMoreActionItemProxy> mMoreActionItems = new ArrayList<>();
    protected MicroblogInfoExt mMicroblogInfo;
    protected IMoreActionBridge mBridge;
    protected LinearLayout mContainerLl;
    protected ViewConfig mViewConfig;

    /**
     * more action底部视图
     * @param context
     * @param microblogInfoExt
     * @param containerLl
     * @param bridge
     * @param viewConfig
     */
    public MoreActionBottomView(Context context, MicroblogInfoExt microblogInfoExt, LinearLayout containerLl, IMoreActionBridge bridge, ViewConfig viewConfig) {
        // The microblog is required because the last fixed item is chosen from its uid during
        // construction. Context, bridge and viewConfig are not checked here.
        if (containerLl == null || microblogInfoExt == null) {
            throw new IllegalArgumentException();
        }

        mContext = context;
        mContainerLl = containerLl;
        mBridge = bridge;
        mMicroblogInfo = microblogInfoExt;
        mViewConfig = viewConfig;
        // The fields must be set before initViews, because building the items reads mViewConfig,
        // mMicroblogInfo and mBridge.
        initViews();
    }

    /**
     * 设置微博列项目信息
     * 
     * @param microblogInfo 微博信息项目
     */
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
        // This only rebinds the existing items. Whether the row shows delete or report was decided
        // from the constructor's microblog and does not change here.
        mMicroblogInfo = microblogInfo;
        for (IMoreActionItemProxy proxy : mMoreActionItems) {
            proxy.setMicroblog(microblogInfo);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        initMoreActionItemViews();
    }

    /**
     * 初始化子项目视图
     */
    private void initMoreActionItemViews() {
        // 添加首固定项目
        addFirstFixedActionItems();

        // 添加不固定项目
        List<String> actionItems = ActionMenuManager.getActionMenuItems();
        // Each listed name makes a new item, so a name listed twice gives two items. Names other
        // than "favorite" and "callTop" are skipped.
        for (String item : actionItems) {
            IMoreActionItemProxy proxy = null;
            switch (item) {
            case "favorite":
                if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
                    proxy = new MoreActionItemFavoriteView(mContext, mViewConfig);
                }
                break;

            case "callTop":
                // The call-praise item is added only when the view config enables it.
                if (mViewConfig.isNeedCallPraise) {
                    proxy = new MoreActionItemCallPraiseView(mContext, mViewConfig);
                }
                break;

            default:
                break;
            }
            if (proxy != null) {
                mMoreActionItems.add(proxy);
            }
        }

        // 添加尾固定项目
        addLastFixedActionItems();

        // 添加到容器视图
        attachToContainerView();
    }

    /**
     * 添加首部固定项目
     */
    private void addFirstFixedActionItems() {

        if (BottomMenuManager.isNeedShareFunction() && mViewConfig.isNeedShare) {
            MoreActionItemShareView itemShare = new MoreActionItemShareView(mContext, mViewConfig);
            mMoreActionItems.add(itemShare);
        }
    }

    /**
     * 添加尾部固定项目
     */
    private void addLastFixedActionItems() {
        IMoreActionItemProxy proxy = null;
        // The microblog's author sees delete, and anyone else sees report, so the row always ends
        // with exactly one of these two.
        if (mMicroblogInfo.getUid() == GlobalSetting.getUid()) {// 删除选项
            proxy = new MoreActionItemDeleteView(mContext, mViewConfig);
        } else {
            proxy = new MoreActionItemReportView(mContext, mViewConfig);
        }

        mMoreActionItems.add(proxy);
    }

    /**
     * 将所有项目添加到容器视图
     */
    private void attachToContainerView() {
        for (IMoreActionItemProxy proxy : mMoreActionItems) {
            // A null bridge is allowed, because each item checks mBridge before calling it.
            proxy.setMoreActionBridge(mBridge);
            // Every item gets width 0 and the same weight, so the row is split evenly. With four
            // items, each takes a quarter of the width; the value 2 only matters relative to the
            // other items.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 2;
            mContainerLl.addView(proxy.getMoreActionItemView(), lp);
        }
    }

}
