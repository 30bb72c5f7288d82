/*
 * Shared base for the vote list presenters. While attached, it listens on the default EventBus.
 * When a successful VotingResultEvent arrives, it adds the new votes to the matching VoteInfo in
 * the loaded list and hands the list back to the view. Subclasses supply the loading and the
 * empty-list messages.
 */
package com.nd.android.voteui.module.list;

import android.text.TextUtils;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.BaseListPresenter;
import com.nd.android.voteui.base.IListView;
import com.nd.android.voteui.module.voting.VotingResultEvent;
import com.nd.android.voteui.utils.CurrencyRule;
import com.nd.android.voteui.utils.StringUtils;
import com.nd.sdp.imapp.fix.Hack;

import de.greenrobot.event.EventBus;

public abstract class VotesBasePresenter extends BaseListPresenter<IListView, VoteInfo> {

    public VotesBasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onAttach() {
        // Registration lasts until onDetach, and every register needs that matching unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(VotingResultEvent result) {
        // The event is ignored when no view is attached, nothing is loaded or the vote failed.
        if (mView != null && mList != null && mList.size() != 0 && result.isSuccess()) {
            String voteId =  result.getVoteId();//投票id
            String votesCounts = result.getVoteNumbers();//投票数
            if (!TextUtils.isEmpty(voteId)) {
                VoteInfo temp = null;
                // Only the first item with that id is updated.
                for (VoteInfo info: mList) {
                    String id = info.getId();
                    if (id.equals(voteId))  {
                        temp = info;
                        break;
                    }
                }
                if (temp != null) {
                    temp.setAmount(StringUtils.toDouble(CurrencyRule.doSum(temp.getAmount() + "", votesCounts), temp.getAmount()));
                    mView.setList(mList);
                }
            }
        }
    }
}
