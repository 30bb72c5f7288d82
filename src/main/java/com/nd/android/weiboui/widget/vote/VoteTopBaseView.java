/*
 * Abstract base for the top part of a vote display. setData derives the multi-choice, voted and
 * text-item flags from a VoteResInfo, then hands the data to the subclass's getView. That call
 * builds the child view once and is passed the same view to refresh it on later calls.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;

public abstract class VoteTopBaseView extends RelativeLayout {
    protected View currentView;

    protected Context context;

    protected boolean isText;

    protected boolean isMulti;

    protected boolean isVoted;

    protected VoteResInfo resInfo;

    public VoteTopBaseView(Context context) {
        super(context);
        init(context);
    }

    public VoteTopBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setData(VoteResInfo resInfo) {
        this.resInfo = resInfo;
        // The result info is stored even when it is null or lacks vote info, but in that case the
        // flags and the view keep their values from the previous call.
        if (resInfo == null || resInfo.getVoteInfo() == null) {
            return;
        }
        VoteInfo voteInfo = resInfo.getVoteInfo();
        // Vote type 1 means multiple choice, a non-empty result list means the user has voted, and
        // item type 0 means text options.
        isMulti = (voteInfo.getVoteType() == 1);
        if (resInfo.getVoteResList() != null && resInfo.getVoteResList().size() > 0) {
            isVoted = true;
        }else {
            isVoted = false;
        }
        isText = (voteInfo.getItemType() == 0);
        // The first call keeps the view returned for a null convertView; later calls pass it back
        // for an update and ignore the return value.
        if (currentView == null) {
            currentView = getView(null, resInfo);
        }else {
            getView(currentView, resInfo);
        }
    }

    public boolean isVoted() {
        return isVoted;
    }

    /**
     * Subclasses must build a new view when convertView is null and otherwise update convertView
     * in place.
     */
    public abstract View getView(View convertView, VoteResInfo resInfo);
}
