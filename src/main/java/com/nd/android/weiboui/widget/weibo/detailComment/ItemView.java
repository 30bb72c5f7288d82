/*
 * Base class for a comment footer item: an icon and a count view inside a container whose click
 * runs onFooterItemClick. The constructor inflates a default footer layout, picks up its icon and
 * count views, sets the icon from getIconResId and then calls setContentView. setComment stores
 * the comment and shows getNum through updateNum. The bridge from setCallback is kept for
 * subclasses to report changes.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.app.factory.leadership.R;

/**
 * 自定义评论显示的每条信息view
 * <p>子类有继承，不能声明为final类型</p>
 */
public abstract class ItemView implements IPraiseItemProxy {

	protected Context mContext;
	protected CustomFooterView.Bridge mCallback;

	protected View mContainerView;
	protected ImageView mIconIv;
	protected TextView mNumTv;

	protected MicroblogCommentExt mCommentInfo;

	protected boolean mForceCloseSelectCircle = false;

	public ItemView(Context context) {
		this.mContext = context;
		// 默认使用footer_item_view布局
		View container = View.inflate(context,
				R.layout.weibo_layout_footer_item_view, null);
		// getIconResId and any overriding setContentView run here, during base construction, so
		// they must not rely on fields the subclass constructor sets.
		initViews(container);
		setContentView(container);
	}

	private void initViews(View container) {
		mIconIv = (ImageView) container.findViewById(R.id.iv_footer_icon);
		mNumTv = (TextView) container.findViewById(R.id.tv_footer_count);
		mIconIv.setImageResource(getIconResId());
	}

    /**
     * 点击后的效果
     */
    abstract void onFooterItemClick();

    /**
     * 默认图标
     */
    abstract int getIconResId();

	/**
	 * 提示文字
	 */
	abstract String getHintText();

    /**
     * 显示的个数
     */
    abstract long getNum();


    //----------------------------------

	// 父类View布局
	protected void setContentView(View container) {
		// A null container is ignored and the previous one is kept.
		if (container != null) {
			this.mContainerView = container;
			mContainerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFooterItemClick();
				}
			});
		}
	}

	// 设置状态显示
	protected void setIconTv(ImageView iconIv) {
		this.mIconIv = iconIv;
	}

	// 数量显示
	protected void setNumTv(TextView numTv) {
		this.mNumTv = numTv;
	}

	@Override
	public void setComment(MicroblogCommentExt commentInfo) {
		this.mCommentInfo = commentInfo;
		// updateNum runs right after the comment is stored so getNum can read it; subclasses call
		// this first and then set their own status.
		this.updateNum(getNum());
	}

	@Override
	public void setCallback(CustomFooterView.Bridge callback) {
		this.mCallback = callback;
	}

    //----------------------------------

	@Override
	public void updateNum(long count) {
		// Positive counts are formatted by WeiboUtil.getCmtCountString; zero or negative hides the
		// count view entirely.
		if (mNumTv != null) {
			if (count > 0) {
				mNumTv.setVisibility(View.VISIBLE);
                mNumTv.setText(WeiboUtil.getCmtCountString(count));
			} else {
				mNumTv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void updateStatus(boolean status) {
		if (mIconIv == null) {
			return;
		}
	}

	@Override
	public View getFooterItemView() {
		return mContainerView;
	}

	@Override
    public void setForceCloseSelectCircle(boolean isForceClose) {
		mForceCloseSelectCircle = isForceClose;
	}



    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // This replaces the container listener, so onFooterItemClick no longer runs on container
        // taps.
        mContainerView.setOnClickListener(listener);
    }

}
