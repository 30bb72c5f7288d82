/*
 * Footer item that shows a praise icon, the praise count and a step (tread) icon side by side, and
 * toggles the two states on tap. A tap first passes a login check and a local-microblog check. It
 * then passes an RBAC check wrapped around doPraise or doTread, whose bodies flip the flags and
 * counts on the microblog's counter, refresh the icons and text, play animations and start a
 * background task to send the change. Praising clears an existing step, and stepping clears an
 * existing praise, each by calling the other action. The changed counts are then broadcast, and
 * praise changes are also reported to the callback.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.TreadAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import utils.EventAspect;
import utils.LanguageUtils;

final public class FooterItemUpStepView extends FooterItemView {

    private static final int MAX_UP_NUM = 999;
    /**
     * Static descriptions of the doPraise and doTread executions, filled once by ajc$preClinit and
     * reused to build a join point on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * The last started tread and like tasks, kept so that a new one is only started when the
     * previous one is not running.
     */
    protected TreadAsyncTask mTreadTask;
    protected LikeAsyncTask mLikeTask;

    /**
     * Weighted empty spacers on each side; the left one is a praise tap target and the right one a
     * step tap target.
     */
    private View mVpartOne;
    private View mVpartTwo;
    private ImageView mStepIv;
    /**
     * Optional listener for the floating "+1" effect; when it is null, praise and step still work
     * but skip that effect.
     */
    private PrivilegeManager.PraiseEffectListener mActionEffectListener;

    static {
        ajc$preClinit();
    }

    /**
     * Must run in the static initializer, before any doPraise or doTread call reads the static
     * parts.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FooterItemUpStepView.java", FooterItemUpStepView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "doPraise",
                "com.nd.android.weiboui.widget.weibo.footerView.FooterItemUpStepView", "", "", "", "int"), 233);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "doTread",
                "com.nd.android.weiboui.widget.weibo.footerView.FooterItemUpStepView", "", "", "", "int"), 294);
    }

    /**
     * The super constructor calls the overridden initViews, so the child views exist when this
     * body runs. Fields assigned there must not get field initializers, since those run after
     * super and would reset them.
     */
    public FooterItemUpStepView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initViews() {
        LinearLayout ll = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibbo_footer_item_upstep_padding);
        ll.setPadding(resSize, 0, resSize, 0);
        ll.setLayoutParams(lp);
        mVpartOne = getPartView();
        ll.addView(mVpartOne);
        ImageView ivFooterIcon = getFooterIconView();
        setIconTv(ivFooterIcon);
        // mIconIv was just set by setIconTv, so this applies the subclass icon to ivFooterIcon.
        mIconIv.setImageResource(getIconResId());
        ll.addView(ivFooterIcon);
        TextView ivFooterCount = getFooterCountView();
        setNumTv(ivFooterCount);
        ll.addView(ivFooterCount);
        mStepIv = getFooterIconStepView();
        ll.addView(mStepIv);
        mVpartTwo = getPartView();
        ll.addView(mVpartTwo);
        setContentView(ll);

        initListeners();
    }

    private View getPartView() {
        View view = new View(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        view.setLayoutParams(lp);
        return view;
    }

    private ImageView getFooterIconView() {
        ImageView ivFooterIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        ivFooterIcon.setLayoutParams(lp);
        ivFooterIcon.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        ivFooterIcon.setScaleType((ImageView.ScaleType.FIT_CENTER));
        return ivFooterIcon;
    }

    private TextView getFooterCountView() {
        TextView tvFooterCount = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_item_count_margin);
        lp.rightMargin = resSize;
        // In Arabic the end margin is also set, so the gap follows the layout direction; otherwise
        // only the right margin applies.
        if (LanguageUtils.isArabic()) {
            lp.setMarginEnd(resSize);
        }
        lp.weight = 1.0f;
        setNumTv(tvFooterCount);
        setStyle(tvFooterCount);
        resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_item_count_padding);
        tvFooterCount.setPadding(resSize, 0, 0, 0);
        tvFooterCount.setIncludeFontPadding(false);
        tvFooterCount.setLayoutParams(lp);
        return tvFooterCount;
    }

    private ImageView getFooterIconStepView() {
        ImageView ivFooterIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ivFooterIcon.setLayoutParams(lp);
        ivFooterIcon.setImageResource(R.drawable.social_weibo_icon_step_normal);
        ivFooterIcon.setScaleType((ImageView.ScaleType.FIT_CENTER));
        return ivFooterIcon;
    }

    private void initListeners() {
        // Clears the listener added by setContentView, so only the child listeners below react to
        // taps and the container's own path to onFooterItemClick is not used.
        mContainerView.setOnClickListener(null);
        // The left spacer, the icon and the count all trigger praise; the step icon and the right
        // spacer trigger tread.
        mVpartOne.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                doPraiseOnclick();
            }
        });

        mIconIv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                doPraiseOnclick();
            }
        });
        mNumTv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                doPraiseOnclick();
            }
        });


        mStepIv.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View view) {
                doTreadOnclick();
            }
        });

        mVpartTwo.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                doTreadOnclick();
            }
        });
    }

    /**
     * Runs the tread only when toastToLogin returns false and the microblog is not local; the
     * count from before the change is then passed on for the broadcast.
     */
    private void doTreadOnclick() {
        if (!WeiboActivityUtils.toastToLogin(mContext)) {
            if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
                int oldCount = doTread();
                handleTreadCountChanged(oldCount);
            }
        }
    }

    /**
     * Same gating as doTreadOnclick, for praise; handlePraiseCountChanged also tells the callback
     * the old and new praise counts.
     */
    private void doPraiseOnclick() {
        if (!WeiboActivityUtils.toastToLogin(mContext)) {
            if (!WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
                int oldCount = doPraise();
                handlePraiseCountChanged(oldCount);
            }
        }
    }

    /**
     * Praise toggle body, run only through the closure once the RBAC check proceeds. A missing
     * counter is created first, so later reads such as handlePraiseCountChanged can rely on
     * getObjectCount being non-null. Returns the praise count from before the change.
     */
    static final int doPraise_aroundBody0(FooterItemUpStepView ajc$this, JoinPoint point) {
        CmtIrtObjectCounter cmtCount = ajc$this.mMicroblogInfo.getObjectCount();
        if (cmtCount == null) {
            cmtCount = new CmtIrtObjectCounter();
            ajc$this.mMicroblogInfo.setObjectCount(cmtCount);
        }
        //记录点赞改变前的数量
        int oldCount = cmtCount.getPraise();

        boolean isPraised = cmtCount.isPraised();
        //未点赞，需要改为点赞，否则执行取消点赞
        int actionType = isPraised ? 1 : 0;

        cmtCount.setPraised(!isPraised);
        if (isPraised) {
            //取消赞
            EventStatistics.onEventValue(ajc$this.mContext, "microblog_cancel_praise_microblog");
            // Cancelling removes all praises this user added, not just one: praise 10 with
            // praisedAlready 1 becomes 9, and praisedAlready resets to 0.
            cmtCount.setPraise(cmtCount.getPraise() - cmtCount.getPraisedAlready());
            cmtCount.setPraisedAlready(0);
            ajc$this.updatePraiseStatus(false);
            ajc$this.updateNum(cmtCount.getPraise());
            Map mapSrc = new MapScriptable<>();
            mapSrc.put("type", "normal");
            EventAspect.statisticsEvent(ajc$this.mContext, "social_weibo_action_praise", mapSrc);
        } else {
            //赞了
            EventStatistics.onEventValue(ajc$this.mContext, "microblog_praise_microblog");
            cmtCount.setPraised(true);
            // Adding a praise raises both counts by one, so praise 9 with praisedAlready 0 becomes
            // 10 and 1, which the cancel branch later subtracts.
            cmtCount.setPraise(cmtCount.getPraise() + 1);
            cmtCount.setPraisedAlready(cmtCount.getPraisedAlready() + 1);
            ajc$this.updateNum(cmtCount.getPraise());
            ajc$this.updatePraiseStatus(true);
            ajc$this.startAnimation(ajc$this.mIconIv);

            //添加点赞加1动画
            if (ajc$this.mActionEffectListener != null) {
                // The effect starts at the icon's left edge, at a third of its bottom coordinate.
                // The drawable list is handed to PrivilegeManager before the listener is asked to
                // prepare one item.
                float startX = ajc$this.mIconIv.getLeft();
                float startY = ajc$this.mIconIv.getBottom();
                Drawable drawable = ajc$this.mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> list = new ArrayList<>();
                list.add(drawable);
                PrivilegeManager.setDrawables(list);
                ajc$this.mActionEffectListener.preparedForAnimation(1, startX, startY / 3);
            }

            // 去除已踩
            if (ajc$this.isStepped()) {
                int treadOldCount = ajc$this.doTread();
                ajc$this.handleTreadCountChanged(treadOldCount);
            }
            EventAspect.statisticsEvent(ajc$this.mContext, "social_weibo_action_cancel_praise", null);

        }

        // A task is started only when none exists or the last one is no longer running. While one
        // runs, the flags and counts above still change, but no further task is started for this
        // toggle.
        if (ajc$this.mLikeTask == null || ajc$this.mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            ajc$this.mLikeTask = new LikeAsyncTask(ajc$this.mMicroblogInfo, actionType, ajc$this.mContext,
                    ajc$this.mViewConfig);
            WbAsyncTask.executeOnExecutor(ajc$this.mLikeTask, new Void[0]);
        }

        return oldCount;
    }

    /**
     * Wraps the praise body in an RBAC check. A join point is built from the static part, the
     * closure holds this and the point, and RbacAspect.checkRbac decides whether to run it. Its
     * Object result is unboxed to the int old count, and any Throwable is rethrown unchanged.
     */
    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    protected int doPraise() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            return Conversions.intValue(aspect.checkRbac(new FooterItemUpStepView$AjcClosure1(os)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same wrapping as doPraise, running doTread_aroundBody2 through
     * FooterItemUpStepView$AjcClosure3 under the same RBAC component and code.
     */
    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    private int doTread() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, point};
            return Conversions.intValue(aspect.checkRbac(new FooterItemUpStepView$AjcClosure3(os)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Tread toggle body, mirroring the praise body but with a plain count: cancelling subtracts
     * one and adding adds one, so tread 3 becomes 2 or 4. Returns the tread count from before the
     * change.
     */
    static final int doTread_aroundBody2(FooterItemUpStepView ajc$this, JoinPoint point) {
        CmtIrtObjectCounter cmtCount = ajc$this.mMicroblogInfo.getObjectCount();
        if (cmtCount == null) {
            cmtCount = new CmtIrtObjectCounter();
            ajc$this.mMicroblogInfo.setObjectCount(cmtCount);
        }

        //记录踩改变前的数
        int oldCount = cmtCount.getTread();

        boolean isStepped = cmtCount.isTread();
        //未踩，需要改为踩，否则执行取消踩
        int actionType = isStepped ? 1 : 0;

        cmtCount.setIsTread(!isStepped);
        if (isStepped) {
            //取消踩
            cmtCount.setTread(cmtCount.getTread() - 1);
            ajc$this.updateStepStatus(false);
            EventAspect.statisticsEvent(ajc$this.mContext, "social_weibo_action_cancel_tread", null);
        } else {
            cmtCount.setTread(cmtCount.getTread() + 1);
            ajc$this.updateStepStatus(true);
            ajc$this.startAnimation(ajc$this.mStepIv);

            //添加踩加1动画
            if (ajc$this.mActionEffectListener != null) {
                float startX = ajc$this.mStepIv.getLeft();
                float startY = ajc$this.mStepIv.getBottom();
                Drawable drawable = ajc$this.mContext.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> list = new ArrayList<>();
                list.add(drawable);
                PrivilegeManager.setDrawables(list);
                ajc$this.mActionEffectListener.preparedForAnimation(1, startX, startY / 3);
            }

            // 去除已点赞
            if (ajc$this.isPraised()) {
                int treadOldCount = ajc$this.doPraise();
                ajc$this.handlePraiseCountChanged(treadOldCount);
            }
            EventAspect.statisticsEvent(ajc$this.mContext, "social_weibo_action_tread", null);
        }

        // Same one-at-a-time rule as for the like task.
        if (ajc$this.mTreadTask == null || ajc$this.mTreadTask.getStatus() != AsyncTask.Status.RUNNING) {
            ajc$this.mTreadTask = new TreadAsyncTask(ajc$this.mMicroblogInfo, actionType, ajc$this.mContext,
                    ajc$this.mViewConfig);
            WbAsyncTask.executeOnExecutor(ajc$this.mTreadTask, new Void[0]);
        }

        return oldCount;
    }


    /**
     * Reads the counter directly, so it must follow doPraise, which makes sure the counter exists.
     * Broadcasts the new praised flag and count, then reports the old and new counts to the
     * callback if one is set.
     */
    protected void handlePraiseCountChanged(int oldCount) {
        BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isPraised(), mMicroblogInfo.getObjectCount().getPraise(), false);
        if (mCallback != null) {
            mCallback.notifyChangePraiseCount(oldCount, mMicroblogInfo.getObjectCount().getPraise());
        }
    }

    /**
     * Broadcasts the new tread flag and count only; unlike praise changes, no callback is
     * notified. Also requires the counter created by doTread.
     */
    protected void handleTreadCountChanged(int oldCount) {
        BroadcastHelper.sendRefreshMicroblogTreadBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo.getObjectCount().isTread(),
                mMicroblogInfo.getObjectCount().getTread());
    }


    @Override
    String getHintText() {
        return mContext.getString(R.string.weibo_like);
    }

    @Override
    int getIconResId() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        // super stores the microblog and shows its praise count; updateStatus then sets both icons
        // from its flags.
        super.setMicroblog(microblog);
        updateStatus(false);
    }

    @Override
    long getNum() {
        // No counter yet means zero, which updateNum shows as the hint text.
        return mMicroblogInfo.getObjectCount() != null ? (long) mMicroblogInfo.getObjectCount().getPraise() : 0;
    }

    @Override
    public void updateNum(long num) {
        if (num > MAX_UP_NUM) {
            mNumTv.setText("999+");
        } else if (num > 0) {
            mNumTv.setText(Long.toString(num));
        } else {
            mNumTv.setText(getHintText());
        }
    }


    /**
     * Left empty: initListeners removes the container listener that would call it, and taps are
     * handled by the child views.
     */
    @Override
    void onFooterItemClick() {
    }

    @Override
    public void updateStatus(boolean isChangeData) {
        boolean isPraised = isPraised();
        updatePraiseStatus(isPraised);
        boolean isStepped = false;
        if (!isPraised) {
            isStepped = isStepped();
        }
        updateStepStatus(isStepped);
    }

    /**
     * Both flag readers return false when the microblog has no counter yet.
     */
    private boolean isStepped() {
        return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().isTread() : false;
    }

    private boolean isPraised() {
        return mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().isPraised() : false;
    }

    private void updatePraiseStatus(boolean isLike) {
        mIconIv.setImageResource(isLike ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
    }

    private void updateStepStatus(boolean isStep) {
        mStepIv.setImageResource(isStep ? R.drawable.social_weibo_icon_step_chose : R.drawable.social_weibo_icon_step_normal);
    }

    /**
     * 进行动画
     */
    private void startAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
    }

    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener mPraiseEffectListener) {
        mActionEffectListener = mPraiseEffectListener;
    }

    /**
     * Throws any Throwable unchecked. The cast to T is erased, so checked exceptions pass through
     * doPraise and doTread without being declared. The return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
