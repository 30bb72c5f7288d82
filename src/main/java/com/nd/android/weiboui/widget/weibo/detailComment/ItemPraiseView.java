/*
 * Shows a comment's praise icon and count, and toggles the current user's praise when the item is
 * tapped. A tap first passes the login check. Then doPraise edits the comment's counter in place,
 * refreshes icon, count and animation, and logs statistics events. Unless an earlier like request
 * is still running, it also starts a LikeCommentAsyncTask with action type 0 for praise or 1 for
 * cancel. handlePraiseCountChanged then reports the old and new totals to the bridge set through
 * setCallback, while onPraiseCancelAll removes this user's praises in one step.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.analyze.EventStatistics;
import com.nd.android.weiboui.task.LikeCommentAsyncTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.PraisePopupView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

import utils.EventAspect;

/**
 * 点赞数量显示view
 */
public final class ItemPraiseView extends ItemView implements View.OnLongClickListener,
        PraisePopupView.PraisePopupListener {

    private Context mContext;
    /**
     * The last like request started; doPraise only replaces it once it is no longer RUNNING.
     */
    protected LikeCommentAsyncTask mLikeTask;
    private ViewConfig mViewConfig;

    public ItemPraiseView(Context context, ViewConfig config) {
        super(context);
        this.mContext = context;
        this.mViewConfig = config;
        // The base constructor has already inflated the default footer layout and run this class's
        // setContentView on it. This replaces that container with the praise layout, whose icon
        // and count views initViews then adopts.
        View container = View.inflate(mContext,
                R.layout.weibo_layout_comment_item_praise_view, null);
        setContentView(container);
        initViews();
    }

    @Override
    protected void setContentView(View container) {
        this.mContainerView = container;
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFooterItemClick();
            }
        });
        // Registering this class as the long-click listener sends a long press to onLongClick,
        // which consumes it.
        mContainerView.setOnLongClickListener(this);
    }

    private void initViews() {
        // 设置点赞图标和数量显示
        setIconTv((ImageView) mContainerView.findViewById(R.id.iv_footer_icon));
        setNumTv((TextView) mContainerView.findViewById(R.id.tv_footer_count));
        this.mIconIv.setImageResource(getIconResId());
    }

    @Override
    public void setComment(MicroblogCommentExt commentInfo) {
        super.setComment(commentInfo);
        // With no counter the item shows as not praised; the count itself was already set by the
        // base setComment through getNum.
        boolean isPraised = false;
        if (this.mCommentInfo.getObjectCount() != null) {
            isPraised = this.mCommentInfo.getObjectCount().isPraised();
        }
        // 设置点赞相关显示
        updateStatus(isPraised);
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
        // A missing counter shows as zero, which updateNum turns into the hint text.
        return this.mCommentInfo.getObjectCount() != null ? this.mCommentInfo.getObjectCount()
                .getPraise() : 0L;
    }

    @Override
    public void updateStatus(boolean positive) {
        super.updateStatus(positive);
        // The base updateStatus only checks the icon, so the chosen or normal drawable is set
        // here.
        this.mIconIv.setImageResource(positive ? R.drawable.social_weibo_icon_praise_chose
                        : R.drawable.social_weibo_icon_praise_normal);
    }

    @Override
    void onFooterItemClick() {
        // When toastToLogin returns true the tap is dropped, leaving counter and UI untouched.
        if (WeiboActivityUtils.toastToLogin(this.mContext)) {
            return;
        }
        // 处理点赞功能
        handlePraiseCountChanged(doPraise());
    }

    /**
     * Takes the count from before the change and reads the new count from the counter, so it
     * relies on the counter that doPraise or onPraiseCancelAll has just updated. Nothing happens
     * without a bridge.
     */
    protected void handlePraiseCountChanged(int oldCount) {
        if (mCallback != null) {
            mCallback.notifyChangePraiseCount(oldCount,
                    this.mCommentInfo.getObjectCount().getPraise());
        }
    }

    /**
     * This toggles the user's praise locally and updates the UI before the server call. It returns
     * the praise count from before the toggle. A missing counter is created first, as in
     * ItemUpStepView.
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
        // actionType is passed to LikeCommentAsyncTask: 1 when an existing praise is cancelled, 0
        // when a new one is added.
        if (oldPraiseState) { // 已赞过，表示取消
            actionType = 1;
        } else {
            actionType = 0;
        }
        cnts.setPraised(!oldPraiseState);
        if (oldPraiseState) {
            EventStatistics.onEventValue(mContext,
                    "microblog_cancel_praise_microblog");
            // Cancelling removes every praise this user had added, not just one. For example,
            // praise 6 with praisedAlready 1 gives 5, and praisedAlready is reset to 0.
            cnts.setPraise(oldPraiseCnt - cnts.getPraisedAlready());
            cnts.setPraisedAlready(0); // 取消时，我的已赞累计肯定为0
            this.updateStatus(false);

            startAnimation();

            int likeNum = cnts.getPraise();
            this.updateNum(likeNum);

            Map paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");

            EventAspect.statisticsEvent(mContext, "social_weibo_action_cancel_praise", paramMap);
        } else {

            EventStatistics.onEventValue(mContext, "microblog_praise_microblog");
            cnts.setPraised(true);
            // Adding goes the other way: praise 5 and praisedAlready 0 become 6 and 1, so a later
            // cancel subtracts exactly what was added.
            cnts.setPraise(cnts.getPraise() + 1);
            cnts.setPraisedAlready(cnts.getPraisedAlready() + 1);

            this.updateNum(cnts.getPraise());

            this.updateStatus(true);

            startAnimation();

            Map paramMap = new MapScriptable<>();
            paramMap.put("type", "normal");

            EventAspect.statisticsEvent(mContext, "social_weibo_action_praise", paramMap);
        }

        // 更新云端数据
        if (mLikeTask == null || mLikeTask.getStatus() != AsyncTask.Status.RUNNING) {
            // A new request is only sent when no earlier like task is running. If one is, the
            // local toggle above still stands, but this tap sends nothing to the server.
            mLikeTask = new LikeCommentAsyncTask(this.mCommentInfo, actionType,
                    mContext, mViewConfig);
            WbAsyncTask.executeOnExecutor(mLikeTask);
        }
        return oldPraiseCnt;
    }

    private void startAnimation() {
        this.mIconIv.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.weibo_item_praise_anim));
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as handled, so Android does not also fire the click
        // that would toggle the praise.
        return true;
    }

    @Override
    public void onPraiseEffectInvoke(int repeatTimes) {
    }

    @Override
    public void onPraiseCancelAll() {
        // Like the cancel branch of doPraise, this subtracts praisedAlready from the total. It
        // starts no server request, logs no event, and sets the icon directly rather than through
        // updateStatus; the counter must already exist.
        CmtIrtObjectCounter cnts = this.mCommentInfo.getObjectCount();

        int oldCount = cnts.getPraise();
        cnts.setPraised(false);
        cnts.setPraise(cnts.getPraise() - cnts.getPraisedAlready());
        cnts.setPraisedAlready(0); // 取消时，我的已赞累计肯定为0
        int likeNum = cnts.getPraise();

        // 显示点赞数量
        this.updateNum(likeNum);
        // 设置点赞按钮为未点赞状态
        this.mIconIv.setImageDrawable(mContext.getResources().getDrawable(
                R.drawable.social_weibo_icon_praise_normal));
        // 通知取消点赞了
        handlePraiseCountChanged(oldCount);
    }

    @Override
    public void updateNum(long num) {
        // Unlike the base version, the count view stays visible at zero and shows the hint text
        // instead. Counts are printed as plain numbers, e.g. 1234 as "1234".
        this.mNumTv.setVisibility(View.VISIBLE);
        if (num > 0) {
            this.mNumTv.setText(Long.toString(num));
        } else {
            this.mNumTv.setText(getHintText());
        }
    }
}
