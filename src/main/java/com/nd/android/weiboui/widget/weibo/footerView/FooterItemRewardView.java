/*
 * Footer button on a microblog that opens a red-envelope (reward) page for the post's author. A
 * click sends guests to the guest handler. Other users go through getInteractionRewardAuthority,
 * which wraps this view and a join point in a FooterItemRewardViewClosure and hands it to
 * RbacAspect.checkRbac. The closure's run is what reaches performGetInteractionRewardAuthority,
 * and every instance shares the static join-point part built at class load.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

/**
 * 微博底部项-红包
 *
 */
@SuppressWarnings("JavadocReference")
public final class FooterItemRewardView extends FooterItemView {

    public FooterItemRewardView(Context context) {
        super(context);
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_reward;
    }

    @Override
    long getNum() {
        return 0; // 不显示数字
    }

    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_red_envelope);
    }

    /**
     * 跳转红包页面
     */
    @Override
    void onFooterItemClick() {
        boolean isBlocked = GlobalSetting.isGuestMode(); //访客模式
        if (isBlocked) {
            WeiboActivityUtils.handleGuestClick(mContext);
        } else {
            getInteractionRewardAuthority();
        }
    }

    /**
     * Whether the closure's run is invoked at all is decided inside checkRbac, not here.
     */
    @RbacCheck(code = "com.nd.social.weibo_interaction_reward_button", componentId = "com.nd.social.weibo")
    private void getInteractionRewardAuthority() {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            RbacAspect.aspectOf().checkRbac(new FooterItemRewardViewClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 权限校验通过后执行
    static final void performGetInteractionRewardAuthority(FooterItemRewardView view, JoinPoint joinPoint) {
        // Users cannot reward their own post: with author uid 1001 and current uid 1001 the deny
        // toast shows, while author uid 1002 opens the page with peerUid=1002 appended raw to the
        // query string.
        long peerUid = view.mMicroblogInfo.getUid();
        if (GlobalSetting.getUid() == peerUid) {
            ToastUtil.show(com.nd.app.factory.leadership.R.string.weibo_red_envelope_deny_self);
        } else {
            AppFactory.instance().goPage(view.mContext, "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + peerUid);
            // 埋点
            EventAspect.statisticsEvent(view.mContext, "social_weibo_action_reward", null);
        }
    }

    //$start$new aop way[aspectj]
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FooterItemRewardView.java", FooterItemRewardView.class);
        // This is built in the static initializer, so it exists before any click; the signature
        // describes the private, no-argument void getInteractionRewardAuthority.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getInteractionRewardAuthority", "com.nd.android.weiboui.widget.weibo.footerView.FooterItemRewardView", "", "", "", "void"), 54);
    }

    // 不声明受检异常，原样重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    //$end$
}
