/*
 * Builds a row of footer action items inside a supplied horizontal LinearLayout and pushes
 * microblogs into it. At construction, the menu names from BottomMenuManager are turned, in order,
 * into item views that share the row's width equally, with a thin separator between them; unknown
 * or disabled names are skipped. The setMicroblog variants then pass a microblog to all items, to
 * all but praise, or only to the forward item.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class CustomFooterView {

    /**
     * Counts the items actually added to the row, not the configured names; it is reset to zero
     * when the items are built.
     */
    public int itemCount = 0;

    public interface Bridge {
        /**
         * 是否需要发送本地转发广播
         */
        public boolean isNeedLocalForwardBroadcast();

        /**
         * 状态变化后 通知
         */
        public void notifyChangePraiseCount(int objectId, int value);

        /**
         * footerview本身 点击
         */
        public boolean onFooterViewClick();

    }

    protected Context mContext;
    protected LinearLayout mFooterContainerLl;
    protected Bridge mBridge;
    protected MicroblogInfoExt mMicroblogInfo;
    protected ViewConfig mViewConfig;

    /**
     * One-based index among the added items; 0 while no praise item exists.
     */
    private int praiseViewPosition = 0;
    /**
     * One-based like praiseViewPosition; 0 when no up-step item was configured.
     */
    private int mUpStepViewPosition = 0;
    public int getPraiseViewPosition() {
        return praiseViewPosition;
    }

    private FooterItemPraiseView praiseView = null; 
    private FooterItemUpStepView mUpStepView = null;	//踩View
    /**
     * Holds the items in the order they were added to the container, without the separators.
     */
    protected List<IFooterItemProxy> mFooterItems = new ArrayList<>();

    public CustomFooterView(Context context, LinearLayout container, Bridge callback, ViewConfig config) {
        mContext = context;
        mFooterContainerLl = container;
        mBridge = callback;
        mViewConfig = config;
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        //联动效果
        mFooterContainerLl.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
            	// When no microblog is held, the microblog is local, or the bridge reports it
            	// handled the click, every item's click listener is cleared; nothing here restores
            	// them.
            	if (mMicroblogInfo == null
                        || WeiboUtil.isLocalMicroblog(mMicroblogInfo)
                        || (mBridge != null && mBridge.onFooterViewClick())) {

                    for (IFooterItemProxy item : mFooterItems) {
                        item.setOnClickListener(null);
                    }
                }
            }
        });

        // Assumes the container already has layout params, because only their height is changed in
        // place.
        ViewGroup.LayoutParams containerLp = mFooterContainerLl.getLayoutParams();
        containerLp.height = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);
        mFooterContainerLl.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContainerLl.setGravity(Gravity.CENTER_VERTICAL);

        initFooterItemViews();
    }

    public final void setMicroblog(MicroblogInfoExt blog) {
        // Every item gets the blog first. Then the forward item's visibility is synced to
        // BottomMenuManager.isNeedForwardFunction(): shown if needed, hidden if not, whatever it
        // was before.
        for (IFooterItemProxy item : mFooterItems) {
            item.setMicroblog(blog);

            if (item instanceof FooterItemForwardView) {
                if (item.getFooterItemView().getVisibility() == View.VISIBLE) {
                    if (!BottomMenuManager.isNeedForwardFunction()) {
                        item.getFooterItemView().setVisibility(View.GONE);
                    }
                } else {
                    if (BottomMenuManager.isNeedForwardFunction()) {
                        item.getFooterItemView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public final void setMicroblogWithoutPraise(MicroblogInfoExt blog) {
        // The praise item keeps its previous microblog, so its displayed state is not overwritten.
        for (IFooterItemProxy item : mFooterItems) {
            if (item instanceof FooterItemPraiseView) {
            	continue;
            } else {
                item.setMicroblog(blog);
            }
        }
    }

    /**
     * 给转发按钮单独设置微博信息
     */
    public final void setMicroblogForForward(MicroblogInfoExt blog) {
        // Only the first forward item is updated; the loop stops there.
        for (IFooterItemProxy item : mFooterItems) {
            if (item instanceof FooterItemForwardView) {
                item.setMicroblog(blog);
                break;
            }
        }
    }

    private void initFooterItemViews() {
        IFooterItemProxy item = null;
        
        List<String> mWeiboBottomItems = BottomMenuManager.getWeiboBottomMenuItems();
        itemCount = 0;

        // Zero width with weight 1 gives each item an equal share of the row; the same params
        // object is reused for every item.
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        itemLp.weight = 1;
        int size = mWeiboBottomItems.size();
        for (int i = 0; i < size; i++) {
            String itemName = mWeiboBottomItems.get(i);
            // Forward, favorite and share also need their feature flags. A name that fails its
            // flag, or an unknown name, matches no branch and leaves item null.
            if ("forward".equals(itemName) && mViewConfig.isNeedForward) {
                item = new FooterItemForwardView(mContext);
                item.setCallback(mBridge);
            } else if ("favorite".equals(itemName) && BottomMenuManager.isNeedFavoriteFunction()) {
                item = new FooterItemFavoriteView(mContext);
            } else if ("comment".equals(itemName)) {
                item = new FooterItemCommentView(mContext);
            } else if ("praise".equals(itemName)) {
                item = new FooterItemPraiseView(mContext);
                item.setCallback(mBridge);
                praiseView = (FooterItemPraiseView)item;
				// The position is taken before itemCount is incremented below, so it is one-based:
				// a praise item added after one other item gets 2.
				praiseViewPosition = itemCount + 1;
            }
            else if ("reward".equals(itemName)) {
            	item = new FooterItemRewardView(mContext);
            }
            else if ("share".equals(itemName) && BottomMenuManager.isNeedShareFunction() && mViewConfig.isNeedShare) {
                item = new FooterItemShareView(mContext);
            }else if("top_tread".equalsIgnoreCase(itemName)){
            	//踩
            	item = new FooterItemUpStepView(mContext);
            	item.setCallback(mBridge);
            	mUpStepView = (FooterItemUpStepView)item;
            	mUpStepViewPosition = itemCount + 1;//从1开始
            }

            if (item != null) {
                item.setViewConfig(mViewConfig);
                mFooterItems.add(item);
                mFooterContainerLl.addView(item.getFooterItemView(), itemLp);
                // The separator test uses the index in the configured list, not in the added
                // items. With names comment, praise, favorite and favorites disabled, praise at
                // index 1 still gets a trailing separator, though no item follows it.
                if (i < size - 1) {
                    addBreakLine(mFooterContainerLl);
                }
                itemCount++;
            }
            // Cleared on each pass so that a skipped name does not re-add the previous item.
            item = null;
        }
    }

    private void addBreakLine(LinearLayout container) {
        View line = new View(mContext);
        line.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height));
        container.addView(line, lp);
    }
    
    public int getItemCount(){
    	return itemCount;
    }
    public FooterItemPraiseView getPraiseView(){
    	return praiseView;
    }
    /**
     * 获取踩View
     */
    public FooterItemUpStepView getUpStepView(){
    	return mUpStepView;
    }
    /**
     * 获取踩View 的位置(从1开始)
     */
    public int getUpStepViewPosition(){
    	return mUpStepViewPosition;
    }
}
