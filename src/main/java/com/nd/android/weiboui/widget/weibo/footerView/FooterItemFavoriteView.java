/*
 * A footer item for favoriting a microblog that shows the favorite count and a chosen or normal
 * icon for the current favorite state. Clicks pass through RbacAspect via a FavoriteClickClosure.
 * The body shows a toast for a microblog whose publish type is not 0; otherwise it runs a cached
 * CollectInterction whose UI job re-applies the microblog to refresh the icon.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FooterItemFavoriteView extends FooterItemView {
    private static JoinPoint.StaticPart onFooterItemClickStaticPart = null;
    /**
     * Created lazily on the first click that reaches the body, then kept for the view's lifetime,
     * so later clicks reuse it.
     */
    private CollectInterction mCollectInteraction;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FooterItemFavoriteView.java", FooterItemFavoriteView.class);
        onFooterItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onFooterItemClick",
                "com.nd.android.weiboui.widget.weibo.footerView.FooterItemFavoriteView", "", "", "", "void"), 57);
    }

    public FooterItemFavoriteView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Requires a non-null microblog; missing favorite info counts as not favorited.
     */
    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);

        //设置收藏状态
        boolean isCollected = false;
        if(mMicroblogInfo.getFavoriteInfo() != null){
        	isCollected = mMicroblogInfo.getFavoriteInfo().isFavorite();
        }

        updateStatus(isCollected);
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_collect);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_collect_normal;
    }

    @Override
    long getNum() {
    	return mMicroblogInfo.getFavoriteInfo() != null ? mMicroblogInfo.getFavoriteInfo().getCount() : 0;
    }

    static final void onFooterItemClickBody(final FooterItemFavoriteView view, JoinPoint joinPoint) {
    	// Any publish type other than 0 only shows the privacy toast and never reaches the
    	// interaction.
    	if(view.mMicroblogInfo.getPublishType() != 0){
    		ToastUtils.display(view.mContext, view.mContext.getString(R.string.weibo_privacy_forbid_collect));
    	}else{
    		if (view.mCollectInteraction == null) {
    			view.mCollectInteraction = new CollectInterction() {
    				{
    					if (Boolean.FALSE) {
    						System.out.println(Hack.class);
    					}
    				}

    				@Override
    				public void doUIJob() {
    					// Reads view.mMicroblogInfo when the job runs, so it refreshes whichever
    					// microblog the view holds at that time, and updateStatus then resets the
    					// icon.
    					view.setMicroblog(view.mMicroblogInfo);
    				}
    			};
    		}
    		view.mCollectInteraction.doBussiness(view.mContext, view.mMicroblogInfo, view.mViewConfig);
    	}
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
	@Override
	void onFooterItemClick() {
        // 点击处理经由权限切面检查后执行
        try {
            JoinPoint joinPoint = Factory.makeJP(onFooterItemClickStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.checkRbac(new FavoriteClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The base update runs first and the icon is replaced afterwards, so this choice wins: true
     * picks the chosen drawable, false the normal one.
     */
    @Override
    public void updateStatus(boolean status) {
        super.updateStatus(status);
		//带颜色的那套图标
		mIconIv.setImageResource(status ? R.drawable.social_weibo_icon_collect_chose : R.drawable.social_weibo_icon_collect_normal);
    }

    /**
     * Rethrows anything from checkRbac unwrapped, checked exceptions included; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
