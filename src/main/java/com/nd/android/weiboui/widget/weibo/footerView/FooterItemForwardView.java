/*
 * A footer item for forwarding a microblog that shows its retweet count. Clicks pass through
 * RbacAspect via a ForwardClickClosure. The body opens the forward screen only for a microblog
 * with publish type 0 and an empty cipher, and shows a privacy toast otherwise.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.StringUtils;

public final class FooterItemForwardView extends FooterItemView {
    /**
     * Set once in the static initializer, so every click reuses the same static part.
     */
    private static JoinPoint.StaticPart onFooterItemClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FooterItemForwardView.java", FooterItemForwardView.class);
        onFooterItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onFooterItemClick",
                "com.nd.android.weiboui.widget.weibo.footerView.FooterItemForwardView", "", "", "", "void"), 42);
    }

    public FooterItemForwardView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_transmit);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_view_icon_forword_normal;
    }

    @Override
    long getNum() {
        // Requires mMicroblogInfo to be set before use.
        return mMicroblogInfo.getRetweetNum();
    }

    static final void onFooterItemClickBody(FooterItemForwardView view, JoinPoint joinPoint) {
    	// Both conditions must hold: a publish type other than 0, or any non-empty cipher, leads
    	// to the toast instead.
    	if (view.mMicroblogInfo.getPublishType() == 0 && StringUtils.isEmpty(view.mMicroblogInfo.getMicroBlogCipher())) {
    		// Defaults to false when no callback was given; CustomFooterView sets the callback
    		// from its Bridge.
    		boolean isNeedBroadCast = false;
    		if (view.mCallback != null) {
    			isNeedBroadCast = view.mCallback.isNeedLocalForwardBroadcast();
    		}
    		WeiboActivityUtils.toMicroblogForwardActivity(view.mContext, view.mMicroblogInfo, isNeedBroadCast, view.mViewConfig.forceCloseSelectCircle, view.mViewConfig.bizContextId);
    	} else {
    		ToastUtils.display(view.mContext, view.mContext.getString(R.string.weibo_privacy_forbid_forward));
    	}
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
	@Override
	void onFooterItemClick() {
        // 点击处理经由权限切面检查后执行
        try {
            JoinPoint joinPoint = Factory.makeJP(onFooterItemClickStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.checkRbac(new ForwardClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows whatever checkRbac throws without wrapping; the return type exists only for the
     * throw expression at the call site.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
