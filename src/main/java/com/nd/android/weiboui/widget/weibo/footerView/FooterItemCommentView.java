/*
 * A footer item that shows a microblog's comment count. On click it opens the comment screen when
 * there are no comments yet, and the detail screen otherwise. The click goes through RbacAspect:
 * onFooterItemClick wraps the view and a join point in a CommentClickClosure and hands it to
 * checkRbac, and onFooterItemClickBody runs only if that closure is run.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class FooterItemCommentView extends FooterItemView {
    /**
     * Built once by the static initializer, before any click, and reused for every join point.
     */
    private static JoinPoint.StaticPart onFooterItemClickStaticPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FooterItemCommentView.java", FooterItemCommentView.class);
        onFooterItemClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("0", "onFooterItemClick",
                "com.nd.android.weiboui.widget.weibo.footerView.FooterItemCommentView", "", "", "", "void"), 41);
    }

    public FooterItemCommentView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_comment);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_comments;
    }

    @Override
    long getNum() {
    	// Falls back to 0 when the object count is absent; mMicroblogInfo itself must already be
    	// set.
    	return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().getComment() : 0;
    }

    static final void onFooterItemClickBody(FooterItemCommentView view, JoinPoint joinPoint) {
        int num = view.mMicroblogInfo.getObjectCount() != null ? view.mMicroblogInfo.getObjectCount().getComment() : 0;
        // Example: 0 comments opens the comment screen; 3 comments open the detail screen with the
        // flags true, false.
        if (num == 0) {
            WeiboActivityUtils.toMicroblogCommentActivity(view.mContext, view.mMicroblogInfo, null, null, view.mViewConfig.bizContextId);
        } else {
            WeiboActivityUtils.toMicroblogDetailActivity(view.mContext, view.mMicroblogInfo, true, false, view.mViewConfig);
        }
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
	@Override
	void onFooterItemClick() {
        // 点击处理经由权限切面检查后执行
        try {
            JoinPoint joinPoint = Factory.makeJP(onFooterItemClickStaticPart, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.checkRbac(new CommentClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged, checked or not, without wrapping. The RuntimeException
     * return type only lets callers write throw rethrow(...); the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
