/*
 * Runs the voting page logic for one VotingPageRequest. When the presenter gets a view, it shows
 * or hides the anonymous control from the vote's settings. It then computes the user's remaining
 * votes and sends the counts 1..n as the view model, or closes the page when none are left. doVote
 * builds a VoteRequest for the single item, sends it through the vote SDK, posts a
 * VotingResultEvent on the default EventBus, and closes the page whether the vote succeeded or
 * failed. Work runs through RequestCommand, and every callback checks mView for null before use.
 */
package com.nd.android.voteui.module.voting.vote;

import android.content.Context;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;
import com.nd.android.votesdk.bean.VoteRequest;
import com.nd.android.voteui.base.BasePresenter;
import com.nd.android.voteui.module.voting.VotingResultEvent;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VotingPresenter extends BasePresenter<IVotingView> {

    private VotingPageRequest mRequest;

    public VotingPresenter(Context context, VotingPageRequest request) {
        super(context);
        this.mRequest = request;
    }

    @Override
    protected void onAttach() {
        // Without a request, view or VoteInfo, nothing is shown, and the transparent activity
        // stays open with no dialog.
        if (mRequest == null || mView == null) {
            return;
        }
        VoteInfo info = mRequest.getVoteInfo();
        if (info == null) {
            return;
        }
        if (info.isOpenAnonymous()) {
            mView.openAnonymous(true);
        } else {
            mView.openAnonymous(false);
        }
        loadVotes();
    }

    private void loadVotes() {
        if (mRequest == null ) {
            return;
        }
        RequestCommand<List<Integer>> command = new RequestCommand<List<Integer>>() {
            @Override
            public List<Integer> execute() throws Exception {
                // Builds the selectable counts 1 through votes. For example, 3 remaining votes
                // gives [1, 2, 3], the rows the dialog lists.
                int votes = getRemainVotes();
                if (votes <= 0) {
                    // A zero or negative remainder becomes null, which onSuccess treats as nothing
                    // left to vote and closes the page.
                    return null;
                }
                List<Integer> list = new ArrayList<>();
                for (int i = 1; i <= votes; i++) {
                    list.add(new Integer(i));
                }
                return list;
            }
        };
        command.post(new CommandCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> o) {
                if (mView != null) {
                    if ( o == null || o.size() == 0) {
                        // setModel is still called afterwards, but the view ignores a null or
                        // empty list, so only the close takes effect.
                        mView.finishPage();
                    }
                    mView.setModel(o);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mView != null) {
                    mView.error(e);
                }
            }
        });
    }

    private int getRemainVotes() {
        VoteInfo info = mRequest.getVoteInfo();
        VoteItem item = mRequest.getVoteItem();

        // Starts from the user's remaining votes for the whole vote, where null counts as 0. When
        // the vote has a nonzero per-item limit and the item's remaining count is known and lies
        // between 0 and that total, the item's count wins. For example, a total of 5 with an item
        // remainder of 3 gives 3; a remainder of 7 keeps 5; a limit of 0 always keeps 5.
        int circleRemain = info.getUserRemainCount() == null ? 0 : info.getUserRemainCount();
        int circleItemLimit = info.getCircleItemLimit();
        Integer itemRemain = item.getUserRemainCount();
        if (circleItemLimit != 0 && itemRemain != null && itemRemain >= 0 && itemRemain <= circleRemain) {
            circleRemain = itemRemain;
        }
        return circleRemain;
    }

    /**
     * 进行投票
     * @param isAnonymous
     * @param count
     */
    protected void doVote(Boolean isAnonymous, final int count) {
        // Missing request data returns before the progress indicator is shown, so nothing is left
        // spinning.
        if (mRequest == null) {
            return;
        }
        final VoteInfo voteInfo = mRequest.getVoteInfo();
        final VoteItem voteItem = mRequest.getVoteItem();
        if (voteInfo == null || voteItem == null) {
            return;
        }

        mView.showProgress(null);
        final Boolean anonymous = isAnonymous;
        RequestCommand<Boolean> command = new RequestCommand<Boolean>() {
            @Override
            public Boolean execute() throws Exception {
                VoteRequest request = new VoteRequest();
                request.setVoteId(voteInfo.getId());
                // An explicit choice maps true to 1 and false to 0. With no choice, a vote that
                // allows anonymity gets 0 (named voting), and otherwise the field is left unset.
                if (anonymous != null) {
                    request.setAnonymous(anonymous ? 1 : 0);
                } else {
                    if (voteInfo.isOpenAnonymous()) {
                        request.setAnonymous(0);
                    }
                }
                // Parallel lists: the item id and its vote count share index 0, one entry each.
                List<Long> itemIds = new ArrayList<>();
                List<Long> countList = new ArrayList<>();
                itemIds.add(new Long(voteItem.getItemId()));
                countList.add(new Long(count));
                request.setItemVotesNum(countList);
                request.setItemIds(itemIds);
                VoteSdkManager.getInstance().getVoteService().doVote(request);
                // Success means doVote returned without throwing; its return value is not
                // examined.
                return true;
            }
        };
        command.post(new CommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                // The event is posted before the view check, so listeners learn the outcome even
                // when the page is already detached. The count travels as its decimal string, for
                // example "2".
                notifyVotingResult(voteInfo, voteItem, true, "" + count);
                if (mView != null) {
                    mView.hideProgress();
                    mView.finishPage();
                }
            }

            @Override
            public void onFail(Exception e) {
                // On failure the event carries null vote numbers. The page is closed before the
                // error is shown.
                notifyVotingResult(voteInfo, voteItem, false, null);
                if (mView != null) {
                    mView.hideProgress();
                    mView.finishPage();
                    mView.error(e);
                }
            }
        });
    }

    /**
     * Broadcasts the outcome on the default EventBus, keyed by the vote id and the item id.
     */
    private void notifyVotingResult(VoteInfo voteInfo, VoteItem voteItem, boolean voteSuccess, String voteNumbers) {
        VotingResultEvent event = new VotingResultEvent();
        event.setSuccess(voteSuccess);
        event.setVoteId(voteInfo.getId());
        event.setVoteItemId(voteItem.getItemId());
        event.setVoteNumbers(voteNumbers);
        EventBus.getDefault().post(event);
    }
}
