/*
 * Shows the like button in a microblog item's footer: the icon, the like count and a badge with
 * the remaining extra ("privilege") likes, and handles taps and long presses on it. A tap either
 * toggles a normal like through LikeAsyncTask or adds one privilege like, and rapid privilege taps
 * are batched into one request. A long press opens PraisePopupView, whose callbacks add several
 * privilege likes with a counting animation or cancel all of them. Each path first changes the
 * CmtIrtObjectCounter on mMicroblogInfo and the views, then calls handlePraiseCountChanged to
 * broadcast the change and notify a listener. privilegeEffectStart blocks taps and long presses
 * while that animation runs.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeHelper;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventAspect;
import utils.LanguageUtils;

/**
 * 微博item的点赞Tab
 */
public final class FooterItemPraiseView extends FooterItemView implements View.OnLongClickListener, PraisePopupView.PraisePopupListener {

    /**
     * Receives the count before a change and the praise total after it; when set,
     * handlePraiseCountChanged uses it instead of mCallback.
     */
    interface IPraiseCountChangeCallback {
        void onPraiseCountChange(int oldCount, int newCount);
    }

    /**
     * Last normal like request; a new one starts only when this is null or not running, so taps
     * during a running request change local state only.
     */
    protected LikeAsyncTask mLikeTask;

    /**
     * Badge at the bottom corner holding mTvPrivilege, which shows how many privilege likes
     * remain.
     */
    public RelativeLayout mIvPrivilege;
    public TextView mTvPrivilege;
    /**
     * True from onPraiseEffectInvoke until its animation completes; taps and long presses are
     * ignored meanwhile.
     */
    protected boolean privilegeEffectStart = false;

    private IPraiseCountChangeCallback mPraiseCountCallback;
    /**
     * Time of the last privilege tap not yet submitted; 0 means no batch is pending.
     */
    private long mLastClickTime = 0;
    /**
     * Cleared when a delayed batch check is scheduled and set by finishPrivilegePraise, so checks
     * left over from a submitted batch do nothing.
     */
    private boolean isLastPrivilegeClickHandled;

    /**
     * Quiet gap after the last tap that ends a privilege-tap batch.
     */
    private static final long MIN_DELAY_MS = 500L;

    /**
     * Praise count before the first tap of the current batch; the amount submitted is the current
     * count minus this.
     */
    private int mOldCount = 0;

    private PrivilegeManager.PraiseEffectListener mPraiseEffectListener;

    public FooterItemPraiseView(Context context) {
        super(context);
    }

    @Override
    protected void setContentView(View contentView) {
        super.setContentView(contentView);
        mContainerView.setOnLongClickListener(this);
    }

    @Override
    protected void initViews() {
        // Weight 1 with zero width makes this item share the footer row equally with its sibling
        // items.
        FrameLayout fl = new FrameLayout(mContext);
        fl.setBackgroundResource(R.drawable.weibo_bottom_btn_pressed_bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        fl.setLayoutParams(lp);
        LinearLayout ll = new LinearLayout(mContext);
        android.widget.FrameLayout.LayoutParams flp = new android.widget.FrameLayout.LayoutParams(
                android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        int resSize = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_padding);
        ll.setPadding(resSize, 0, resSize, 0);
        ll.setLayoutParams(flp);

        ImageView ivFooterIcon = new ImageView(mContext);
        ivFooterIcon.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ivFooterIcon.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        setIconTv(ivFooterIcon);

        ll.addView(ivFooterIcon);

        TextView tvFooterCount = new TextView(mContext);

        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        resSize  = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_praise_item_count_margin);
        lp1.leftMargin = resSize;

        // leftMargin is always set; Arabic layouts also set the start margin.
        if(LanguageUtils.isArabic()){
            lp1.setMarginStart(resSize);
        }

        setNumTv(tvFooterCount);
        setStyle(tvFooterCount);

        ll.addView(tvFooterCount, lp1);

        mIvPrivilege = new RelativeLayout(mContext);
        FrameLayout.LayoutParams flp1 = new FrameLayout.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_width),
                mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_height));
        // The badge sits at the bottom start corner in Arabic and the bottom end corner otherwise,
        // hidden until updateStatus decides.
        if(LanguageUtils.isArabic()){
            flp1.gravity = Gravity.BOTTOM | Gravity.START;
        }else{
            flp1.gravity = Gravity.BOTTOM | Gravity.END;
        }
        mIvPrivilege.setBackgroundResource(R.drawable.social_weibo_icon_praise_num);
        mIvPrivilege.setVisibility(View.INVISIBLE);
        mIvPrivilege.setLayoutParams(flp1);

        mTvPrivilege = new TextView(mContext);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTvPrivilege.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_footer_praise_item_privilege_padding), 0, 0, 0);
        mTvPrivilege.setTextColor(mContext.getResources().getColor(R.color.color1));
        mTvPrivilege.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.fontsize8));
        mTvPrivilege.setVisibility(View.INVISIBLE);
        mIvPrivilege.addView(mTvPrivilege, rlp);

        fl.addView(ll);
        fl.addView(mIvPrivilege);
        setContentView(fl);

        mIconIv.setImageResource(getIconResId());
    }

    @Override
    public void setMicroblog(MicroblogInfoExt mi) {
        super.setMicroblog(mi);
        // A microblog without a counter is shown as not liked.
        boolean isPraised = false;
        if (mMicroblogInfo.getObjectCount() != null) {
            isPraised =  mMicroblogInfo.getObjectCount().isPraised();
        }
        updateStatus(isPraised);
    }

    public void setPraiseCountChangeCallback(IPraiseCountChangeCallback callback) {
        mPraiseCountCallback = callback;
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
    long getNum() {
        // No counter means a count of 0.
        return (mMicroblogInfo.getObjectCount() != null ? mMicroblogInfo.getObjectCount().getPraise() : 0);
    }

    @Override
    public void updateStatus(boolean positive) {
        super.updateStatus(positive);
        mIconIv.setImageResource(positive ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        // The badge is hidden for local microblogs and when privilege likes are off; otherwise it
        // shows the remaining number, e.g. 3 shows "3", and 0 hides it and resets the text to "0".
        if (WeiboUtil.isLocalMicroblog(mMicroblogInfo)) {
            mIvPrivilege.setVisibility(View.INVISIBLE);
            mTvPrivilege.setVisibility(View.INVISIBLE);
        }else{
            if (!PrivilegeManager.isPrivilegeEnable()) {
                mIvPrivilege.setVisibility(View.INVISIBLE);
                mTvPrivilege.setVisibility(View.INVISIBLE);
            }else {
                int count = PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount());
                if(count > 0){
                    mIvPrivilege.setVisibility(View.VISIBLE);
                    mTvPrivilege.setText(String.valueOf(count));
                    mTvPrivilege.setVisibility(View.VISIBLE);
                }else{
                    mIvPrivilege.setVisibility(View.INVISIBLE);
                    mTvPrivilege.setText(String.valueOf(0));
                    mTvPrivilege.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    void onFooterItemClick() {
        // Continues only when toastToLogin returns false.
        if (!WeiboActivityUtils.toastToLogin(mContext)) {
            if(privilegeEffectStart) return;
            getInteractionPraiseAuthority();

        }
    }

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    private void getInteractionPraiseAuthority(){
        // Privilege likes take over from the normal toggle whenever they are enabled and the
        // helper allows more for this counter.
        if(PrivilegeManager.isPrivilegeEnable() && PrivilegeHelper.canPrivilegeHelperPraise(mMicroblogInfo.getObjectCount())){
            doPrivilegePraise();

        }else{
            int oldC = doPraise();
            handlePraiseCountChanged(oldC, PrivilegeManager.NORMAL_PRAISE, null);
        }
    }

    /**
     * Normal likes broadcast the liked flag and the total; privilege likes broadcast the whole
     * microblog. Reads getObjectCount() without a null check, so a counter must exist.
     */
    protected void handlePraiseCountChanged(int oldC, int irtNum, MicroblogInfoExt info) {
        if (irtNum == PrivilegeManager.NORMAL_PRAISE) {
            BroadcastHelper.sendRefreshMicroblogLikeBroadcast(mContext, mMicroblogInfo.getId(), mMicroblogInfo
                    .getObjectCount().isPraised(), mMicroblogInfo.getObjectCount().getPraise(), false);
        }else{
            BroadcastHelper.sendRefreshMicroblogPrivilegePraiseBroadcast(mContext, mMicroblogInfo.getId(), info);
        }

        // The praise-count callback takes precedence over mCallback. Both receive the actual
        // praise total as the new count.
        if (mPraiseCountCallback != null) {
            mPraiseCountCallback.onPraiseCountChange(oldC, mMicroblogInfo.getObjectCount().getPraise());
        } else if (mCallback != null) {
            mCallback.notifyChangePraiseCount(oldC, mMicroblogInfo.getObjectCount().getPraise());
        }
    }

    protected void doPrivilegePraise(){
        int remain = PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount());
        // Once no privilege likes remain, only a toast with the maximum is shown and nothing
        // changes.
        if(remain <= 0){
            int max = PrivilegeHelper.getMaxPraise();
            ToastUtil.show(mContext.getResources().getString(R.string.weibo_privilege_praise_max_tips,max));
        }else{
            // Batching example: tap at t=1000 stores mOldCount=10, shows 11 and schedules a check
            // near t=2000; a tap at t=1300 (gap 300) shows 12 and schedules another; the first
            // check sees 700 ms since 1300 and submits 2, and the second finds the batch handled
            // and skips.
            long oldClickTime = mLastClickTime;
            long clickTime = System.currentTimeMillis();
            mLastClickTime = clickTime;

            CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
            if (oldClickTime == 0) {
                mOldCount = counter.getPraise();
            }
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();

            // The listener is told one like starts at the icon's left/top position inside its
            // parent.
            if(mPraiseEffectListener != null){
                float startX = mIconIv.getLeft();
                float startY = mIconIv.getTop();
                mPraiseEffectListener.preparedForAnimation(1, startX, startY);
            }

            // A tap at least 500 ms after a still-unsubmitted tap submits immediately, itself
            // included: taps at 1000 and 1600 from 10 submit 2 at once.
            if (clickTime - oldClickTime >= MIN_DELAY_MS && oldClickTime != 0) {
                finishPrivilegePraise(mOldCount, counter.getPraise()-mOldCount);
            } else {
                // rapid clicks are collected and submitted together once no click followed for MIN_DELAY_MS
                isLastPrivilegeClickHandled = false;
                // The check runs 1000 ms later on the main thread and submits only if the batch is
                // still open and the last tap is over MIN_DELAY_MS old.
                Single.just(null).delay(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                if (!isLastPrivilegeClickHandled && System.currentTimeMillis() - mLastClickTime > MIN_DELAY_MS) {
                                    finishPrivilegePraise(mOldCount, counter.getPraise()-mOldCount);
                                }
                            }
                        });
            }
            Map<String, String> paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "privilege");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", paramMap);
        }
    }

    /**
     * Sends irtNum privilege likes, then resets the batch state so the next tap starts a new
     * batch.
     */
    private void finishPrivilegePraise(int oldC,int irtNum) {
        PrivilegeManager.doPrivilegePraise(mMicroblogInfo, irtNum,mViewConfig.bizContextId);
        isLastPrivilegeClickHandled = true;
        mLastClickTime = 0;
        handlePraiseCountChanged(oldC, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
    }

    /**
     * Toggles a normal like and returns the count before the toggle. A missing counter is created
     * and stored first so later reads find one.
     */
    protected int doPraise() {
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        if (counter == null) {
            counter = new CmtIrtObjectCounter();
            mMicroblogInfo.setObjectCount(counter);
        }
        int oldPraiseCnt = counter.getPraise();
        boolean oldPraiseState = counter.isPraised();
        // 0 asks LikeAsyncTask to like, 1 to cancel.
        int actionType = 0;
        if (oldPraiseState) {
            actionType = 1;
        }
        counter.setPraised(!oldPraiseState);
        Map<String, String> paramMap;
        if (oldPraiseState) {
            EventStatistics.onEventValue(mContext,"microblog_cancel_praise_microblog");
            // Cancelling removes every like this user gave, privilege likes included: praise 15
            // with 3 given becomes 12 with 0 given.
            counter.setPraise(oldPraiseCnt - counter.getPraisedAlready());
            counter.setPraisedAlready(0);
            updateStatus(false);
            startAnimation();
            int likeNum = counter.getPraise();
            updateNum(likeNum);

            paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise", paramMap);
        } else {
            EventStatistics.onEventValue(mContext,"microblog_praise_microblog");
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + 1);
            counter.setPraisedAlready(counter.getPraisedAlready() + 1);
            updateNum(counter.getPraise());
            updateStatus(true);
            startAnimation();

            paramMap = new MapScriptable<String, String>();
            paramMap.put("type", "normal");
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", paramMap);
        }
        
        // The counter has already changed above, so the task sees the new state when it starts.
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            mLikeTask = new LikeAsyncTask(mMicroblogInfo, actionType, mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }
        return oldPraiseCnt;
    }

    private void startAnimation() {
        mIconIv.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.weibo_item_praise_anim));
    }

    @Override
    public boolean onLongClick(View v) {
        boolean isConsume = false;
        // The popup opens only for non-local microblogs when privilege likes are enabled and more
        // are allowed; returning true consumes the long press.
        if(PrivilegeManager.isPrivilegeEnable()
                && (mMicroblogInfo != null)
                && PrivilegeHelper.canPrivilegeHelperPraise(mMicroblogInfo.getObjectCount())
                && !WeiboUtil.isLocalMicroblog(mMicroblogInfo)){
            // A long press during the effect animation is not consumed.
            if(privilegeEffectStart) return false;
            PraisePopupView popup = new PraisePopupView(mContext);
            popup.setListener(this);
            isConsume = true;
            popup.showWindow(getFooterItemView(), mMicroblogInfo.getObjectCount());
        }
        return isConsume;
    }

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_praise_button")
    @Override
    public void onPraiseEffectInvoke(final int count) {
        if(mPraiseEffectListener != null){
            privilegeEffectStart = true;
            float startX = mIconIv.getLeft();
            float startY = mIconIv.getTop();
            mPraiseEffectListener.preparedForAnimation(count, startX, startY);
            mIconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_chose));
            CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
            // Values from before the update, used by the animation and the final notification.
            final int oldCount = counter.getPraise();
            final int remain = PrivilegeHelper.getPraisedRemain(mMicroblogInfo.getObjectCount());
            final int praise = counter.getPraise();
            counter.setPraised(true);
            counter.setPraise(counter.getPraise() + count);
            counter.setPraisedAlready(counter.getPraisedAlready() + count);
            PrivilegeManager.doPrivilegePraise(mMicroblogInfo, count,mViewConfig.bizContextId);
            // Zipping 1..count with a 10 ms interval emits 1, 2, ... count about 10 ms apart, then
            // completes.
            Observable.zip(Observable.range(1, count),Observable.interval(10, TimeUnit.MILLISECONDS).take(count),
                    new Func2<Integer, Long, Integer>() {
                        @Override
                        public Integer call(Integer i, Long aLong) {
                            return i;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Frees taps and long presses again once the last number is shown.
                            privilegeEffectStart = false;
                            handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer i) {
                            // With praise 10, remain 5 and count 3, the count shows 11, 12, 13 and
                            // the badge 4, 3, 2; with remain 3 the badge is removed at the third
                            // step.
                            mNumTv.setText(String.valueOf(praise + i));
                            if(remain - i > 0){
                                mTvPrivilege.setText(String.valueOf(remain - i));
                            }else{
                                mIvPrivilege.setVisibility(View.GONE);
                                mTvPrivilege.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Override
    public void onPraiseCancelAll() {
        // Removes every like this user gave: praise 12 with 4 given becomes 8 with 0 given, and
        // the server call is made before the local change.
        CmtIrtObjectCounter counter = mMicroblogInfo.getObjectCount();
        PrivilegeManager.cancelAllPrivilegePraise(mMicroblogInfo,mViewConfig.bizContextId);
        int oldCount = counter.getPraise();
        counter.setPraised(false);
        counter.setPraise(counter.getPraise() - counter.getPraisedAlready());
        counter.setPraisedAlready(0);
        int likeNum = counter.getPraise();
        // A zero total shows the like label instead of "0".
        if(likeNum > 0){
            mNumTv.setText(String.valueOf(likeNum));
        }else{
            mNumTv.setText(R.string.weibo_like);
        }
        mIconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        // The badge is shown with the recomputed remaining count, whatever that count is.
        mTvPrivilege.setText(String.valueOf(PrivilegeHelper.getPraisedRemain(counter)));
        mTvPrivilege.setVisibility(View.VISIBLE);
        mIvPrivilege.setVisibility(View.VISIBLE);
        handlePraiseCountChanged(oldCount, PrivilegeManager.PRIVILEGE_PRAISE, mMicroblogInfo);
    }

    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener mPraiseEffectListener) {
        this.mPraiseEffectListener = mPraiseEffectListener;
    }
}
