/*
 * Loads pages of all votes for VotesMainActivity. loadList wraps one vote SDK call in a
 * RequestCommand, posts it and reports the outcome to the callback from the base list presenter.
 * Paging uses the inherited mOffset and mLimit. Empty-list messages come from string resources,
 * and vote-count updates from EventBus are handled in VotesBasePresenter.
 */
package com.nd.android.voteui.module.list;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.service.IVoteService;
import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.List;

public class VotesMainPresenter extends VotesBasePresenter {

    public VotesMainPresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getMsgForNoDataOnRefresh() {
        // Text for a refresh that returns no votes.
        return ResourceUtils.getString(R.string.vote_list_no_data);
    }

    @Override
    protected String getMsgForNoDataOnLoadMore() {
        // Text for a load-more that returns no further votes.
        return ResourceUtils.getString(R.string.vote_list_no_more_data);
    }

    @Override
    protected void loadList(final ICallback<List<VoteInfo>> callback, Object... param) {
        RequestCommand<List<VoteInfo>> command = new RequestCommand<List<VoteInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public List<VoteInfo> execute() throws Exception {
                IVoteService service = VoteSdkManager.getInstance().getVoteService();
                // Pages the same way as MyVotesPresenter, but through getVoteInfoList instead of
                // the per-user list. mOffset and mLimit are read when the command executes.
                return service.getVoteInfoList(mOffset, mLimit);
            }
        };
        // post runs the command and routes either its result or its exception to one of the two
        // methods below.
        command.post(new CommandCallback<List<VoteInfo>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(List<VoteInfo> result) {
                // With a null callback the result is dropped.
                if (callback != null) {
                    callback.onCompleted(true, result, null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the list is null and the exception is passed on, so the first
                // argument tells success from failure.
                if (callback != null) {
                    callback.onCompleted(false, null, e);
                }
            }
        });
    }
}
