/*
 * Shows a praise icon with its count next to a tread (step) icon, and lets the user praise or
 * tread a comment while keeping the two mutually exclusive. The icon and the count run doPraise
 * and the step icon runs doTread, each only after the login check; the container itself takes no
 * clicks. Each toggle edits the shared counter on the comment, refreshes its icon, and may hand a
 * floating effect to the listener from setPraiseEffectListener. Unless its own task is still
 * running, it then starts a LikeCommentAsyncTask or TreadCommentAsyncTask. Turning one on while
 * the other is set calls the other method once to turn it off.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeCommentAsyncTask;
import com.nd.android.weiboui.task.TreadCommentAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 点赞数量显示view
 */
public final class ItemUpStepView extends ItemView {

    /**
     * Counts above this are shown as "999+" by updateNum.
     */
    private static final int MAX_UP_NUM = 999;
    protected LikeCommentAsyncTask mLikeTask;
    protected TreadCommentAsyncTask mTreadTask; // 踩
    private ImageView mStepIv;
    private ViewConfig mViewConfig;
    /**
     * Optional; while null, no floating effect is prepared for either action.
     */
    private PrivilegeManager.PraiseEffectListener mActionEffectListener;

    public ItemUpStepView(Context context, ViewConfig config) {
        super(context);
        // Replaces the default footer layout inflated by the base constructor. The base
        // setContentView wires container clicks to onFooterItemClick, and initListeners then
        // clears that listener again.
        View container = View.inflate(context,
                R.layout.weibo_layout_comment_item_upstep_view, null);
        setContentView(container);
        this.mViewConfig = config;
        initViews();
    }

    private void initViews() {
        // 设置点赞图标和数量显示
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        this.mIconIv.setImageResource(getIconResId());
        // 设置踩的相关按钮
        this.mStepIv = (ImageView) mContainerView
                .findViewById(R.id.iv_footer_icon_step);
        initListeners();

    }

    private void initListeners() {
        // Clearing the container listener keeps taps outside the icons from reaching
        // onFooterItemClick. The praise icon and the count share one listener, and the step icon
        // has its own.
        mContainerView.setOnClickListener(null);
        mIconIv.setOnClickListener(praiseListener);
        mNumTv.setOnClickListener(praiseListener);
        mStepIv.setOnClickListener(treadListener);
    }

    /**
     * Field initializers run after the base constructor but before this constructor's body, so
     * both listeners exist by the time initListeners attaches them.
     */
    private View.OnClickListener treadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (WeiboActivityUtils.toastToLogin(mContext)) {
                return;
            }
            // 处理踩功能
            doTread();
        }
    };

    private View.OnClickListener praiseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (WeiboActivityUtils.toastToLogin(mContext)) {
                return;
            }
            // 处理点赞功能
            doPraise();
        }
    };

    /**
     * Uses the same counter arithmetic and actionType as the praise-only item: adding raises
     * praise and praisedAlready by one each, and cancelling subtracts praisedAlready and resets it
     * to 0. Returns the old praise count, which the callers here ignore.
     */
    protected int doPraise() {
        CmtIrtObjectCounter cnts = this.mCommentInfo.getObjectCount();
        if (cnts == null) {
            cnts = new CmtIrtObjectCounter();
            this.mCommentInfo.setObjectCount(cnts);
        }
        // 保留未处理前的数据
        int oldPraiseCnt = cnts.getPraise();
        boolean oldPraiseState = cnts.isPraised();

        // 更新微博点赞数量
        // 更新UI显示
        int actionType;
        if (oldPraiseState) { // 已赞过，表示取消
            actionType = 1;
        } else {
            actionType = 0;
        }
        cnts.setPraised(!oldPraiseState);
        if (oldPraiseState) {
            EventStatistics.onEventValue(mContext,
                    "microblog_cancel_praise_microblog");
            cnts.setPraise(oldPraiseCnt - cnts.getPraisedAlready());
            cnts.setPraisedAlready(0); // 取消时，我的已赞累计肯定为0
            // Cancelling changes only the praise icon and count; no animation or floating effect
            // is shown.
            updatePraiseStatus(false);
            int likeNum = cnts.getPraise();
            updateNum(likeNum);


            Map paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");

            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise", paramMap);

        } else {
            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            cnts.setPraised(true);
            cnts.setPraise(cnts.getPraise() + 1);
            cnts.setPraisedAlready(cnts.getPraisedAlready() + 1);
            // update 赞 数量
            updateNum(cnts.getPraise());
            // 设置UI状态为已点赞
            updatePraiseStatus(true);
            //添加点赞效果
            startAnimation(mIconIv);
            if (mActionEffectListener != null) {
                // The effect starts at the icon's left edge and a third of its bottom coordinate,
                // e.g. bottom 90 gives y 30. The single plus drawable is handed to
                // PrivilegeManager before the listener is asked to prepare one effect.
                float x = mIconIv.getLeft();
                float y = mIconIv.getBottom();
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> drawables = new ArrayList<>();
                drawables.add(drawable);
                PrivilegeManager.setDrawables(drawables);
                mActionEffectListener.preparedForAnimation(1, x, y / 3);
            }
            // Praising a trodden comment cancels the tread. doTread then takes its cancel branch,
            // which never calls back into doPraise, so the mutual calls stop after one step.
            if (isStepped()) {
                // 需要把踩取消掉
                doTread();
            }
            // Unlike the cancel branch, this event is sent with a null parameter map.
            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", null);

        }

        // 更新云端数据
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            // While a like request is RUNNING, the local toggle still happens but no request is
            // sent. A nested call from doTread can start this task alongside the tread task.
            mLikeTask = new LikeCommentAsyncTask(this.mCommentInfo, actionType,
                    mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }
        return oldPraiseCnt;
    }

    /**
     * Toggles the user's tread on the shared counter much as doPraise toggles praise, with action
     * type 1 for cancel and 0 for add, and returns the old tread count.
     */
    private int doTread() {
        CmtIrtObjectCounter cnts = this.mCommentInfo.getObjectCount();
        if (cnts == null) {
            cnts = new CmtIrtObjectCounter();
            this.mCommentInfo.setObjectCount(cnts);
        }
        // 保留未处理前的数据
        int oldTreadCnt = cnts.getTread();
        boolean oldTreadState = cnts.isTread();

        int actionType;
        if (oldTreadState) { // 已踩过，表示取消
            actionType = 1;
        } else {
            actionType = 0;
        }

        // 切换踩的状态
        cnts.setIsTread(!oldTreadState);
        if (oldTreadState) {
            // A tread always counts as one: 3 drops to 2 on cancel and rises to 4 on add, with no
            // per-user tally as there is for praise.
            cnts.setTread(oldTreadCnt - 1);
            updateStepStatus(false);

            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_tread", null);

        } else {
            cnts.setTread(cnts.getTread() + 1);
            updateStepStatus(true);
            startAnimation(mStepIv);
            if (mActionEffectListener != null) {
                float x = mStepIv.getLeft();
                float y = mStepIv.getBottom();
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> drawables = new ArrayList<>();
                drawables.add(drawable);
                PrivilegeManager.setDrawables(drawables);
                mActionEffectListener.preparedForAnimation(1, x, y / 3);
            }
            // Treading a praised comment cancels the praise through doPraise's cancel branch,
            // which does not check the tread, so control does not loop back here.
            if (isPraised()) {
                // 需要取消掉赞
                doPraise();
            }

            EventAspect.statisticsEvent(mContext, "social_weibo_action_tread", null);

        }
        // 更新云端数据
        if (mTreadTask == null || mTreadTask.getStatus() != AsyncTask.Status.RUNNING) {
            // As with the like task, a tread request is skipped while the previous one is still
            // RUNNING.
            mTreadTask = new TreadCommentAsyncTask(this.mCommentInfo, actionType,
                    mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mTreadTask);
        }
        return oldTreadCnt;
    }

    @Override
    public void setComment(MicroblogCommentExt commentInfo) {
        super.setComment(commentInfo);
        // The value passed on is ignored: updateStatus here reads both states from the counter
        // itself.
        boolean isStepped = false;
        // 设置点赞相关显示
        updateStatus(isStepped);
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
        return this.mCommentInfo.getObjectCount() != null ? this.mCommentInfo.getObjectCount()
                .getPraise() : 0L;
    }

    @Override
    public void updateNum(long num) {
        // For example, 1000 shows "999+", 999 shows "999", and 0 or less shows the hint text.
        // Unlike the base version, this never changes the count view's visibility.
        if (num > MAX_UP_NUM) {
            this.mNumTv.setText("999+");
        } else if (num > 0) {
            this.mNumTv.setText(Long.toString(num));
        } else {
            this.mNumTv.setText(getHintText());
        }
    }

    @Override
    void onFooterItemClick() {
        // 点击由赞、踩按钮各自处理
    }

    @Override
    public void updateStatus(boolean positive) {
        // Praise wins over tread: the tread flag is only read when the comment is not praised, so
        // a counter with both set shows only the praise as chosen.
        boolean isPraised = isPraised();
        // 更新UI显示
        updatePraiseStatus(isPraised);
        boolean isStepped = false;
        if (!isPraised) {
            isStepped = isStepped();
        }
        // 更新UI显示
        this.updateStepStatus(isStepped);
    }

    /**
     * Both checks treat a missing counter as not set.
     */
    private boolean isStepped() {
        boolean isStepped = false;
        if (this.mCommentInfo.getObjectCount() != null) {
            isStepped = this.mCommentInfo.getObjectCount().isTread();
        }
        return isStepped;
    }

    private boolean isPraised() {
        // 没有计数信息时默认为未赞
        boolean isPraised = false;
        if (this.mCommentInfo.getObjectCount() != null) {
            isPraised = this.mCommentInfo.getObjectCount().isPraised();
        }
        return isPraised;
    }

    private void updatePraiseStatus(boolean isPraised) {
        this.mIconIv.setImageResource(isPraised ? R.drawable.social_weibo_icon_praise_chose
                : R.drawable.social_weibo_icon_praise_normal);
    }

    private void updateStepStatus(boolean isStepped) {
        this.mStepIv.setImageResource(isStepped ? R.drawable.social_weibo_icon_step_chose
                : R.drawable.social_weibo_icon_step_normal);
    }

    private void startAnimation(View targetView) {
        targetView.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.weibo_item_praise_anim));
    }

    /**
     * Passing null turns the floating effects off again.
     */
    public void setPraiseEffectListener(PrivilegeManager.PraiseEffectListener mPraiseEffectListener) {
        this.mActionEffectListener = mPraiseEffectListener;
    }
}
