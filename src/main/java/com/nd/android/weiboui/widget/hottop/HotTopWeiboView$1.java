/*
 * Click listener for a HotTopWeiboView row that sends each tap through an RBAC check before
 * acting. onClick packs itself, the tapped View and an AspectJ join point into a closure for
 * RbacAspect.checkRbac. When the check passes, the body opens the bound info's URL, records a
 * statistics event, and hides the row when the info's click-off flag is 1.
 */
package com.nd.android.weiboui.widget.hottop;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

class HotTopWeiboView$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * The row that owns this listener; its mHotWbTopInfo is read on every permitted click.
     */
    final HotTopWeiboView hotTopWeiboView;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HotTopWeiboView.java", HotTopWeiboView$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.nd.android.weiboui.widget.hottop.HotTopWeiboView$1",
                "android.view.View", "v", "", "void"), 252);
    }

    HotTopWeiboView$1(HotTopWeiboView hotWeiboView) {
        hotTopWeiboView = hotWeiboView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Click body, run by RbacAspect once the permission check passes.
    static final void onClick_aroundBody0(HotTopWeiboView$1 listener, View v, JoinPoint joinPoint) {
        HotTopWeiboView hotTopWeiboView = listener.hotTopWeiboView;
        // Needs info bound on the row, because the URL, statistics and click-off steps all read
        // mHotWbTopInfo.
        AppFactory.instance().goPage(hotTopWeiboView.getContext(), hotTopWeiboView.mHotWbTopInfo.getUrl());

        EventAspect.statisticsEvent(hotTopWeiboView.getContext(), "social_weibo_square_view_hot_microblog", null);

        // A click-off value of 1 removes the row from the layout after opening the page. Any other
        // value leaves the row visible.
        if (hotTopWeiboView.mHotWbTopInfo.getClickOff() == 1){
            hotTopWeiboView.setVisibility(View.GONE);
        }
    }

    @RbacCheck(componentId = "com.nd.social.weibo",code = "com.nd.social.weibo_hot_weibo_toplist")
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, v, point};
            // The state order must match the casts in HotTopWeiboView$1$AjcClosure1.run.
            aspect.checkRbac(new HotTopWeiboView$1$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
