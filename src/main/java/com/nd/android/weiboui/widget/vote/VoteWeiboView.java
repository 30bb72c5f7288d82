/*
 * Displays a vote inside a post: the compact header, the description, up to four options with
 * either vote buttons or result hints, and a progress bar while a vote is sent. setData with a
 * VoteInfo puts it in edit mode, showing only the header and close button; setData with a
 * VoteResInfo chooses what to show from the voted state, deadline and option count. Header clicks
 * forward to the caller's listener after deadline checks. A successful vote updates the shared
 * VoteResInfo and broadcasts it; every attached instance listens while it is attached to a window
 * and refreshes itself when the vote id matches.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteDataHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 投票
 *
 */
public class VoteWeiboView extends RelativeLayout {
    /**
     * Passed to VoteDataHelper with each vote request.
     */
    private String mBizContextId;

    private Context context;
    private String voteId;
    private VoteResInfo voteResInfo;

    private VoteTopView_ViewStyle topView;
    private VoteDoContentLayout contentView;
    private VoteBottomBtnLayout bottomBtnLayout;
    private ProgressBar progressBar;

    private View resultLayout;     // 已投票后，显示投票结果数量提示信息
    private View resultHit;       // 已投票后，投票结果前面的提示图标
    private TextView resultText;        // 已投票后，投票结果数量提示信息
    private TextView explainText;

    /**
     * Clicks on the body open the details through the header's click path, except taps on the
     * options list while voting is still possible, so choosing an option does not navigate away.
     */
    private View.OnClickListener onDetailClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v != contentView || contentView.isVoted()){
                topView.performClick();
            }
        }
    };

    private OnClickListener onTopClick;
    private OnClickListener doVote = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doVote();
        }
    };
    /**
     * True after setData with a VoteInfo; the header click then skips the empty-data and deadline
     * checks.
     */
    private boolean isEdit;

    public VoteWeiboView(Context context, String bizContextId) {
        super(context);
        mBizContextId = bizContextId;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater.from(context).inflate(R.layout.weibo_vote_weibo_view, this);
        topView = (VoteTopView_ViewStyle) findViewById(R.id.top_view);
        contentView = (VoteDoContentLayout) findViewById(R.id.vote_content_latyout);
        bottomBtnLayout = (VoteBottomBtnLayout) findViewById(R.id.bottom_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        explainText = (TextView) findViewById(R.id.explain_text);
        resultLayout = findViewById(R.id.result_layout);
        resultHit = findViewById(R.id.vote_result_hit);
        resultText = (TextView) findViewById(R.id.result_text);

        contentView.setIsAllExplain(true);
        topView.setOnClickListener(new OnClickListener() {  //投票未过截止日期或已投票时，点击top跳到投票详情；否则隐藏投票内容并提示
            @Override
            public void onClick(View v) {
                if(onTopClick != null){
                    if(!isEdit){ //编辑器不验证
                        // Hides the whole widget when no vote data is loaded, which is always the
                        // case in edit mode from this class's fields, but that path skips this
                        // check.
                        if(voteResInfo == null || voteResInfo.getVoteInfo() == null){
                            setVisibility(GONE); //投票为空，则隐藏控件
                            return;
                        }
                        long deadLine = voteResInfo.getVoteInfo().getDeadLine();
                        // The deadline counts as passed once the current time is later than it; a
                        // voter who already voted can still open the details after it.
                        if((System.currentTimeMillis() - deadLine > 0) && !topView.isVoted()){   //已过截止日期且未投票，不能进入详情
                            contentView.setVisibility(GONE);
                            bottomBtnLayout.setVisibility(GONE);
                            ToastUtils.display(context, R.string.MBLOG_VOTE_DEADLINE_FORBID);
                            return;
                        }
                    }

                    onTopClick.onClick(v);
                }
            }
        });
        explainText.setOnClickListener(onDetailClick);
        contentView.setOnClickListener(onDetailClick);
        bottomBtnLayout.setOnClickListener(onDetailClick);
        resultLayout.setOnClickListener(onDetailClick);
        resultHit.setOnClickListener(onDetailClick);
    }

    /**
     * 设置投票数据，用在编辑器添加了新的投票之后
     * @param voteInfo
     */
    public void setData(VoteInfo voteInfo){
        // The VoteInfo is wrapped only for the header; the voteResInfo field is left as it was, so
        // voting and refresh broadcasts use whatever data was set before.
        isEdit = true;
        VoteResInfo info = new VoteResInfo();
        info.setVoteInfo(voteInfo);
        topView.setData(info);
        topView.setCloseBtnVisibility(VISIBLE);
        topView.setPartNumTextVisibility(GONE);
        contentView.setVisibility(GONE);
        bottomBtnLayout.setVisibility(GONE);
        explainText.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        resultHit.setVisibility(View.GONE);
    }

    /**
     * 设置投票数据
     * @param voteResInfo {@link com.nd.android.weibo.bean.vote.VoteResInfo}
     */
    public void setData(VoteResInfo voteResInfo){
        isEdit = false;
        this.voteResInfo = voteResInfo;
        // The data is stored before the null check, so getVoteResInfo can return null or empty
        // data after the widget hides itself.
        if(voteResInfo == null || voteResInfo.getVoteInfo() == null){
            setVisibility(GONE); //投票为空，则隐藏控件
            return;
        }
        voteId = voteResInfo.getVoteInfo().getId();
        long deadLine = voteResInfo.getVoteInfo().getDeadLine();

        topView.setData(voteResInfo);
        // Already-voted votes always show results; unvoted ones show the options only before the
        // deadline, otherwise just the header remains.
        if(topView.isVoted()){  //投票结果显示
            displayDown(voteResInfo);
        } else { //投票
            if(System.currentTimeMillis() - deadLine > 0){   //投票截止日已过
                explainText.setVisibility(View.GONE);
                contentView.setVisibility(GONE);
                bottomBtnLayout.setVisibility(GONE);
                resultLayout.setVisibility(View.GONE);
                resultHit.setVisibility(View.GONE);
            } else {
                displayDown(voteResInfo);
            }
        }
    }

    private void displayDown(VoteResInfo voteResInfo){
        // Options are shown only for a non-null list of at most four items; a null list or five or
        // more items leaves only the header.
        if(voteResInfo.getVoteInfo().getItems() != null && voteResInfo.getVoteInfo().getItems().size() <= 4){//最多显示四项
            if(TextUtils.isEmpty(voteResInfo.getVoteInfo().getContent())){
                explainText.setVisibility(View.GONE);
            } else {
                explainText.setVisibility(View.VISIBLE);
                explainText.setText(voteResInfo.getVoteInfo().getContent());
            }
            contentView.setVisibility(VISIBLE);
            contentView.setData(voteResInfo);
            resultLayout.setVisibility(View.VISIBLE);
            bottomBtnLayout.setVisibility(View.VISIBLE);

            // Visibility for the button bar is set above and then overridden here by the voted
            // state.
            if(topView.isVoted()){  //已投票
                //只显示投票结果
                bottomBtnLayout.setVisibility(GONE);
                resultText.setVisibility(View.VISIBLE);
                resultHit.setVisibility(View.VISIBLE);
            } else {    //可投票
                bottomBtnLayout.setVisibility(VISIBLE);
                bottomBtnLayout.setVoted(false);   //未点击

                // When the item type is 0 and a description is visible, the result area stays but
                // its text is hidden; in every other unvoted case the whole result area is hidden.
                if (voteResInfo.getVoteInfo().getItemType() == 0
                 && explainText.getVisibility() == View.VISIBLE) {
                    resultText.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.GONE);
                }
                resultHit.setVisibility(View.GONE);
            }
            bottomBtnLayout.setDoVoteListener(doVote);
        } else { //超过四项时隐藏投票内容
            contentView.setVisibility(GONE);
            bottomBtnLayout.setVisibility(GONE);
            explainText.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            resultHit.setVisibility(View.GONE);
        }
    }

    private void doVote(){
        // Needs at least one checked option; otherwise a hint toast is shown and no request is
        // sent.
        if(contentView.getCheckList() != null && contentView.getCheckList().size() > 0){
            // The progress bar appears and the options and buttons are disabled until the callback
            // runs, which prevents a second submission during the request.
            showProgressDialog();
            List<String> list = new ArrayList<String>();
            for(VoteItem item : contentView.getCheckList()){
                list.add(String.valueOf(item.getItemId()));
            }
            // Sends the checked item ids as strings; the callback restores the controls first,
            // then shows either the error message or the success toast.
            VoteDataHelper.doVote(voteId, list, new VoteDataHelper.OnDoVoteResult() {
                @Override
                public void onResult(List<VoteResult> list, DaoException e) {
                    hideProgressDialog();
                    if(e != null){
                        ToastUtils.display(context, ErrMsgHelper.getDaoExceptionErrMsg(context, e));
                    } else {
                        ToastUtils.display(context, R.string.weibo_vote_do_vote_suc);
                        if(voteResInfo != null){
                            VoteInfo voteInfo = voteResInfo.getVoteInfo();
                            // The vote total becomes the sum of the returned per-item counts, e.g.
                            // results of 3 and 5 give 8; with a null list the old total is kept,
                            // and the participant count always rises by one.
                            int count = 0;
                            if(list != null){
                                for (VoteResult voteResult : list) {
                                    count += voteResult.getNum();
                                }
                                voteInfo.setVotesCount(count);
                            }
                            voteInfo.setJoinNum(voteInfo.getJoinNum() + 1);
                            voteResInfo.setVoteResList(list);
                        }

                        // The updated data is broadcast rather than applied directly; this
                        // instance's own receiver picks it up, matches the id and re-runs setData,
                        // and other attached views of the same vote refresh too.
                        Intent voteIt = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
                        voteIt.putExtra("vote_res_info", voteResInfo);
                        context.sendBroadcast(voteIt);
                    }
                }
            }, mBizContextId);

            // Recorded as soon as the request is issued, whether or not the vote later succeeds.
            EventAspect.statisticsEvent(context, "social_weibo_action_vote", null);
        } else {
            ToastUtils.display(context, R.string.weibo_vote_do_vote_uncheck_text);
        }
    }

    /**
     * 设置关闭按钮的点击监听器
     * @param listener
     */
    public void setCloseBtnListener(View.OnClickListener listener){
        topView.setCloseBtnListener(listener);
    }

    /**
     * 设置关闭按钮的显隐
     * @param visibility
     */
    public void setCloseBtnVisibility(int visibility){
        topView.setCloseBtnVisibility(visibility);
    }

    /**
     * 设置topView的监听器
     * @param listener
     */
    public void setTopViewOnclickListener(View.OnClickListener listener){
        onTopClick = listener;
    }


    /**
     * 获取投票结果
     * @return
     */
    public VoteResInfo getVoteResInfo() {
        return voteResInfo;
    }

    private void showProgressDialog(){
        progressBar.setVisibility(VISIBLE);
        contentView.setEnabled(false);
        bottomBtnLayout.setEnabled(false);
    }

    private void hideProgressDialog(){
        progressBar.setVisibility(GONE);
        contentView.setEnabled(true);
        bottomBtnLayout.setEnabled(true);
    }

    /**
     * Copies the vote info and result list from a matching broadcast into this view's own
     * VoteResInfo and re-renders; broadcasts with no data, a missing VoteInfo or another vote id
     * are ignored, as is any broadcast while this view has no data.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(voteResInfo == null || voteResInfo.getVoteInfo() == null){
                return;
            }
            if(intent != null && "com.nd.android.weibo.broadcast_refresh_vote".equals(intent.getAction())){
                if(intent.hasExtra("vote_res_info")){
                    VoteResInfo resInfo = (VoteResInfo) intent.getSerializableExtra("vote_res_info");
                    if(resInfo != null && resInfo.getVoteInfo() != null){
                        String id = resInfo.getVoteInfo().getId();
                        if(id.equals(voteResInfo.getVoteInfo().getId())){
                            voteResInfo.setVoteInfo(resInfo.getVoteInfo());
                            voteResInfo.setVoteResList(resInfo.getVoteResList());
                            setData(voteResInfo);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and removed on detach, so only views currently
        // on screen react to vote refreshes.
        context.registerReceiver(receiver, new IntentFilter("com.nd.android.weibo.broadcast_refresh_vote"));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context.unregisterReceiver(receiver);
    }
}
