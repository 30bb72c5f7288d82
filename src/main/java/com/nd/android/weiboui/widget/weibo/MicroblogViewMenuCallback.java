/*
 * Acts on a choice from a post card's action menu by comparing the chosen item's text with
 * localized strings. Delete opens DeleteTweetDialog, report calls WeiboUtil.report, collect or
 * cancel-collect goes through the RBAC check, and call-praise starts the call-praise interaction.
 * It reads the owning MicroblogView's package-visible fields and fills that card's interaction
 * fields lazily. The collect path runs getWeiboInteractionFavorate, then RbacAspect, then
 * MicroblogViewMenuCallbackClosure.run, and finally doWeiboInteractionFavorate.
 */
package com.nd.android.weiboui.widget.weibo;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weiboui.dialog.DeleteTweetDialog;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;

class MicroblogViewMenuCallback implements MaterialDialog.ListCallback {
    /**
     * Static join point for getWeiboInteractionFavorate, built once at class load and paired with
     * the calling instance on each call.
     */
    private static JoinPoint.StaticPart favorateJoinPoint = null;
    static {
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("MicroblogView.java", MicroblogViewMenuCallback.class);
        favorateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getWeiboInteractionFavorate", "com.nd.android.weiboui.widget.weibo.MicroblogViewMenuCallback", "", "", "", "void"), 1272);
    }
    /**
     * The card whose post, context and config every action reads.
     */
    final MicroblogView microblogView;

    MicroblogViewMenuCallback(MicroblogView microblogview) {
        this.microblogView = microblogview;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Matching is by displayed text, so menu texts must equal these string resources; text
        // that matches none of them does nothing.
        if (text.equals(microblogView.mContext.getString(R.string.weibo_delete_weibo))) {
            new DeleteTweetDialog(microblogView.mContext, microblogView.mMicroblogInfo.getId(), microblogView.mIsInMicroblogDetail,
                    microblogView.mViewConfig).show();
        } else if (text.equals(microblogView.mContext.getString(R.string.weibo_report_weibo))) {
            WeiboUtil.report(StyleUtils.contextThemeWrapperToActivity(microblogView.mContext), microblogView.mMicroblogInfo.getId(),microblogView.mViewConfig.bizContextId);
            EventAspect.statisticsEvent(microblogView.mContext, "social_weibo_action_report", null);
        } else if (text.equals(microblogView.mContext.getString(R.string.weibo_cancel_collect))
                || text.equals(microblogView.mContext.getString(R.string.weibo_collect))) {
            getWeiboInteractionFavorate();
        } else if (text.equals(microblogView.mContext.getString(R.string.weibo_call_praise))) {
            // Only posts with publish type 0 may ask others to praise; any other value shows a
            // toast instead.
            if (microblogView.mMicroblogInfo.getPublishType()!=0){
                ToastUtils.display(microblogView.mContext,microblogView.mContext.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            }else {
                // Created once and cached on the card; its doUIJob starts the call-praise event.
                if (microblogView.mCallPraiseInteraction == null) {
                    microblogView.mCallPraiseInteraction = new MicroblogViewMenuCallbackPraise(this);
                }
                microblogView.mCallPraiseInteraction.doBussiness(microblogView.mContext, microblogView.mMicroblogInfo, microblogView.mViewConfig);

            }
        }
    }

    // The collect action runs only after the RBAC aspect grants the permission
    @RbacCheck(code = "com.nd.social.weibo_interaction_favorate_button", componentId = "com.nd.social.weibo")
    private void getWeiboInteractionFavorate() {
        try {
            // The state order [callback, join point] is what the closure unpacks.
            JoinPoint point = Factory.makeJP(favorateJoinPoint, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            aspect.checkRbac(new MicroblogViewMenuCallbackClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reached through the closure once the aspect allows it. A publish type other than 0 blocks
     * collecting with a toast; otherwise the cached collect interaction runs.
     */
    static final void doWeiboInteractionFavorate(MicroblogViewMenuCallback microblogViewMenuCallback, org.aspectj.lang.JoinPoint thisJoinPoint) {
        if (microblogViewMenuCallback.microblogView.mMicroblogInfo.getPublishType()!=0){
            ToastUtils.display(microblogViewMenuCallback.microblogView.mContext,microblogViewMenuCallback.microblogView.mContext.getString(R.string.weibo_privacy_forbid_collect));
        }else {
            if (microblogViewMenuCallback.microblogView.mCollectInteraction == null) {
                // Its doUIJob reads the card's footer, which exists only with isNeedFooterBar.
                microblogViewMenuCallback.microblogView.mCollectInteraction = new MicroblogViewMenuCallbackCollect(microblogViewMenuCallback);
            }
            microblogViewMenuCallback.microblogView.mCollectInteraction.doBussiness(microblogViewMenuCallback.microblogView.mContext, microblogViewMenuCallback.microblogView.mMicroblogInfo, microblogViewMenuCallback.microblogView.mViewConfig);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the aspect's throwable unchanged and unchecked.
        throw (T) thrown;
    }
}
