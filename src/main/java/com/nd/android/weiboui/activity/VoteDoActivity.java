/*
 * Shows one vote, lets the user pick options and submit, then reloads and shows the result.
 * onCreate reads the vote id and any preselected items from the intent, inflates the layout, then
 * calls initData. initData fetches the vote, reapplies the preselection, broadcasts the fetched
 * data and fills the top, item and bottom views. The bottom button calls doVote, which submits the
 * checked item ids and on success calls initData again with false, so a later load error shows a
 * toast without closing the screen. One progress dialog is shared by loading and voting.
 */
package com.nd.android.weiboui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.vote.VoteDataHelper;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.widget.vote.VoteBottomBtnLayout;
import com.nd.android.weiboui.widget.vote.VoteDoContentLayout;
import com.nd.android.weiboui.widget.vote.VoteTopView_ActStyle;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 投票界面
 */
public class VoteDoActivity extends WeiboBaseActivity {
    /**
     * Set to this activity in init and used for toasts, error text and the dialog.
     */
    private Context context;
    private VoteTopView_ActStyle topLayout;
    private VoteDoContentLayout itemLayout;
    private VoteBottomBtnLayout bottomLayout;
    /**
     * Holds the items from the "vote_items" extra whose check flag is set. It stays null when the
     * extra is absent, and setDefCheck then does nothing.
     */
    private List<VoteItem> checkItems;
    private ProgressDialog progressDialog;
    private String voteId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initView();
        // Passing true means any load failure on first open finishes the activity.
        initData(true);
        EventAspect.statisticsEvent(this, "social_weibo_page_do_vote",null);
    }

    private void init(){
        this.context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.weibo_loading));

        voteId = getIntent().getStringExtra("vote_id");
        // The extra must be an ArrayList of VoteItem for the cast below to succeed.
        Serializable list = getIntent().getSerializableExtra("vote_items");
        if(list != null){
            List<VoteItem> items = (ArrayList<VoteItem>) list;
            checkItems = new ArrayList<>();
            for (VoteItem item : items) {
                if(item.isCheck()) {
                    checkItems.add(item);
                }
            }
        }
        // Without a vote id nothing can be loaded, so a toast is shown and the activity is asked
        // to finish.
        if(TextUtils.isEmpty(voteId)){
            ToastUtils.display(context ,R.string.weibo_vote_do_vote_null);
            finish();
        }
    }

    private void initView(){
        setContentView(R.layout.weibo_vote_do_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is hidden when the base class has marked this as a first-grade page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(R.string.weibo_vote_create_title);

        topLayout = (VoteTopView_ActStyle) findViewById(R.id.top_view);
        itemLayout = (VoteDoContentLayout) findViewById(R.id.vote_item_layout);
        bottomLayout = (VoteBottomBtnLayout) findViewById(R.id.vote_bottom_layout);
        itemLayout.setIsAllExplain(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * isErrFinish decides whether a failed, empty or deleted vote closes the screen: it is true
     * for the first load and false for the reload after voting. The callback hides the dialog
     * first, whichever path it then takes.
     */
    private void initData(final boolean isErrFinish){
        showProgressDialog();
        VoteDataHelper.getVoteResInfo(voteId, new VoteDataHelper.OnVoteResult() {
            @Override
            public void onResult(VoteResInfo result, DaoException e) {
                hideProgressDialog();
                if(e != null){
                    ToastUtils.display(context ,ErrMsgHelper.getDaoExceptionErrMsg(context ,e));
                    if(isErrFinish){
                        finish();
                    }
                    return;
                }
                if(result == null || result.getVoteInfo() == null){
                    ToastUtils.display(context ,R.string.weibo_vote_do_vote_null);
                    if(isErrFinish){
                        finish();
                    }
                }else{
                    if(result.getVoteInfo().getStatus() == 1) {//投票已经删除
                        ToastUtils.display(context ,R.string.weibo_vote_do_vote_del);
                        if(isErrFinish){
                            finish();
                        }
                        return;
                    }
                    // This must run before the broadcast and setData so that both receive the
                    // items with the carried-over check state.
                    setDefCheck(result);
                    // Sends the freshly fetched vote to any receiver of this action, with the
                    // result under the "vote_res_info" extra.
                    Intent it = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
                    it.putExtra("vote_res_info", result);
                    sendBroadcast(it);

                    setData(result);
                }
            }
        }, getIntent().getStringExtra("bizContextId"));
    }

    /** 判断默认选中项 */
    private void setDefCheck(VoteResInfo result){
        if(checkItems == null || checkItems.size() < 1 || result == null || result.getVoteInfo() == null
                || result.getVoteInfo().getItems() == null){
            return;
        }
        // A fetched item matches a carried-over item when their non-empty texts are equal or their
        // non-empty dentry ids are equal. Every pair is compared, and since checkItems holds only
        // checked items, a match marks the fetched item checked. Example: a carried "A" and
        // fetched "A" and "B" leave only "A" set checked.
        List<VoteItem> items = result.getVoteInfo().getItems();
        for (VoteItem item : items) {
            for (VoteItem checkItem : checkItems) {
                if( ((!TextUtils.isEmpty(checkItem.getItemText())) && checkItem.getItemText().equals(item.getItemText()))
                        || ((!TextUtils.isEmpty(checkItem.getDentryId())) && checkItem.getDentryId().equals(item.getDentryId()))){
                    item.setIsCheck(checkItem.isCheck());
                }
            }
        }
    }

    /**
     * Does nothing for a null result; a result without vote info shows an unknown-error toast
     * instead.
     */
    private void setData(VoteResInfo resInfo){
        if(resInfo == null){
            return;
        }
        VoteInfo info = resInfo.getVoteInfo();
        if(info == null){
            ToastUtils.display(context ,R.string.weibo_unknown_err);
            return;
        }

        topLayout.setData(resInfo);
        itemLayout.setData(resInfo);

        // The voted state is read from the item layout after it has received the data, so
        // itemLayout.setData must come first.
        bottomLayout.setVoted(itemLayout.isVoted());
        bottomLayout.setDoVoteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVote();
            }
        });
    }

    private void doVote(){
        // At least one option must be checked; otherwise a toast asks the user to choose and
        // nothing is sent.
        if(itemLayout.getCheckList() == null || itemLayout.getCheckList().size() < 1){
            ToastUtils.display(context ,R.string.weibo_vote_do_vote_uncheck_text);
            return;
        }
        showProgressDialog();

        // Item ids are sent as decimal strings, so item ids 3 and 7 become "3" and "7".
        List<String> list = new ArrayList<>();
        for (VoteItem item : itemLayout.getCheckList()) {
            list.add(String.valueOf(item.getItemId()));
        }

        VoteDataHelper.doVote(voteId, list, new VoteDataHelper.OnDoVoteResult() {
            @Override
            public void onResult(List<VoteResult> result, DaoException e) {
                if(e != null){
                    ToastUtils.display(context ,ErrMsgHelper.getDaoExceptionErrMsg(context ,e));
                    hideProgressDialog();
                }else{
                    ToastUtils.display(context ,R.string.weibo_vote_do_vote_suc);
                    // The dialog stays up here: initData's show is a no-op while it is visible,
                    // and the reload callback hides it.
                    initData(false);
                }
            }
        }, getIntent().getStringExtra("bizContextId"));

        // This is logged right after the request is dispatched, before its result is known.
        EventAspect.statisticsEvent(context ,"social_weibo_action_vote",null);
    }

    private void showProgressDialog(){
        // The guard stops show from being called on a dialog that is already visible, as happens
        // when doVote chains into initData.
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void hideProgressDialog(){
        // Any exception from dismiss is printed and ignored.
        try{
            progressDialog.dismiss();
        }catch (Exception e){e.printStackTrace();}
    }
}
