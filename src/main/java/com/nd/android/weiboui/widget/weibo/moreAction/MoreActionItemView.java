/*
 * Base class for each "more" action item. It inflates one shared layout, finds its icon and label
 * views and fills them from subclass hooks. It then sends clicks on the whole item view to
 * onMoreActionItemClick. The microblog and bridge are set later through setters, so subclasses
 * must handle them being null.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

/**
 * 更多item View抽象类
 *
 */
public abstract class MoreActionItemView implements IMoreActionItemProxy {

    protected Context mContext;
    protected View mContainerView;
    protected MicroblogInfoExt mMicroblogInfo;
    protected MoreActionBottomView.IMoreActionBridge mBridge;
    protected ImageView mIconIv;
    protected TextView mNameTv;
    protected ViewConfig mViewConfig;

    public MoreActionItemView(Context context, ViewConfig viewConfig) {
        mContext = context;
        mViewConfig = viewConfig;
        // These calls must stay in this order: initViews needs the inflated views, and
        // setContentView attaches the click listener to the same view. The subclass hooks run
        // here, before the subclass's own fields are initialised.
        View containerView = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
        initViews(containerView);
        setContentView(containerView);
    }

    /**
     * 设置内容视图
     *
     * @param view
     */
    protected void setContentView(View view) {
        // A null view is rejected because it becomes the item's single clickable root.
        if (view == null) {
            throw new IllegalArgumentException();
        }

        mContainerView = view;
        // The whole item is the click target, so both the icon and the label trigger the action.
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreActionItemClick();
            }
        });
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        mMicroblogInfo = microblog;
    }

    @Override
    public void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void setActionName(String actionName) {
        // The label view is null-checked, but setIconSourceId below uses the icon view directly.
        if (mNameTv != null) {
            mNameTv.setText(actionName);
        }
    }

    @Override
    public void setIconSourceId(int srouceId) {
        // Negative ids are ignored and the current image is kept; zero is still passed on.
        if (srouceId >= 0) {
            mIconIv.setImageResource(srouceId);
        }
    }

    private void initViews(View containerView) {
        mIconIv = (ImageView) containerView.findViewById(R.id.iv_more_action_icon);
        mNameTv = (TextView) containerView.findViewById(R.id.tv_more_action_name);
        // The initial icon and label come from the subclass hooks. Subclasses can replace them
        // later through setIconSourceId and setActionName.
        mIconIv.setImageResource(getIconResId());
        mNameTv.setText(getHintText());
    }

    @Override
    public View getMoreActionItemView() {
        return mContainerView;
    }

    /**
     * 获取图标资源Id
     *
     * @return 图标资源Id
     */
    abstract int getIconResId();

    /**
     * 获取提示语
     *
     * @return 提示语
     */
    abstract String getHintText();

    /**
     * 点击事件
     */
    abstract void onMoreActionItemClick();

}
