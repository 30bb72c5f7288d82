/*
 * Footer button on a microblog that shows its share count and starts a share. onFooterItemClick
 * carries the permission check: it packs this view and a join point into a
 * FooterItemShareViewClosure and passes it to RbacAspect.checkRbac, and the closure's run reaches
 * performOnFooterItemClick. That method refuses posts whose publish type is not 0, then reuses one
 * ShareInteraction per view to carry out the share.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 微博底部项-分享
 *
 */
@SuppressWarnings("JavadocReference")
public class FooterItemShareView extends FooterItemView {
    ShareInteraction mShareInteraction;

    public FooterItemShareView(Context context) {
        super(context);
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_share_normal;
    }

    @Override
    long getNum() {
        // The count comes from the bound microblog, so mMicroblogInfo must be set before the
        // footer asks for it.
        return mMicroblogInfo.getObjectCount().getShared();
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_share);
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_share_button", componentId = "com.nd.social.weibo")
    @Override
    void onFooterItemClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            // Guests are not filtered here, unlike the reward button; guest mode matters only
            // later, in doUIJob.
            RbacAspect.aspectOf().checkRbac(new FooterItemShareViewClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 权限校验通过后执行
    static final void performOnFooterItemClick(final FooterItemShareView view, JoinPoint joinPoint) {

        if (view.mMicroblogInfo.getPublishType() != 0) { //特殊权限时禁止转发
            ToastUtils.display(view.mContext, view.mContext.getString(R.string.weibo_privacy_forbid_share));
            return;
        }
        // The interaction is created on the first click and kept. Its doUIJob reads the view's
        // fields when it runs, so if the view is later given another microblog, a click uses the
        // current one.
        if (view.mShareInteraction == null) {
            view.mShareInteraction = new ShareInteraction() {
                @Override
                public void doUIJob() {
                    startShareEvent(view.mContext, view.mViewConfig);
                    if (!GlobalSetting.isGuestMode()) {
                        // 更新微博的转发数
                        view.updateNum(view.mMicroblogInfo.getObjectCount().getShared());
                    }
                }
            };
        }
        // When doUIJob gets called is left to doBussiness.
        view.mShareInteraction.doBussiness(view.mContext, view.mMicroblogInfo, view.mViewConfig);
    }

    //$start$new aop way[aspectj]
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FooterItemShareView.java", FooterItemShareView.class);
        // Modifier "0" with this name and class describes the package-private, no-argument
        // onFooterItemClick.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("0", "onFooterItemClick", "com.nd.android.weiboui.widget.weibo.footerView.FooterItemShareView", "", "", "", "void"), 40);
    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    //$end$
}
