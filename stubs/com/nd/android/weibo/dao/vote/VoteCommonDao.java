// Stand-in for the microblog data library (com.nd.android.weibo): the vote DAO. Votes, and who chose
// what, are kept in the local store; a vote's results are shown to those who voted.
package com.nd.android.weibo.dao.vote;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.LocalStore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VoteCommonDao {

    /** Stores a new vote of the signed-in user; its items get their ids. */
    public VoteInfo createVote(VoteInfo info, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            if (info == null || info.getItems() == null || info.getItems().size() < 2) {
                throw LocalStore.error(400, "MBLOG/VOTE_INVALID", "a vote needs two items or more");
            }
            VoteInfo vote = LocalStore.copy(info);
            vote.setId(UUID.randomUUID().toString());
            vote.setUid(uid);
            vote.setStatus(0);
            vote.setVotesCount(0);
            vote.setJoinNum(0);
            for (VoteItem item : vote.getItems()) {
                item.setItemId(s.nextItemId++);
                item.setIsCheck(false);
            }
            s.votes.put(vote.getId(), vote);
            s.ballots.put(vote.getId(), new HashMap<Long, List<Long>>());
            return LocalStore.copy(vote);
        }
    }

    /** The votes with the ids (unknown ones left out), with results for those the user voted in. */
    public List<VoteResInfo> getVoteResInfoByIds(List<String> ids, long orgId, long virtualOrgId, String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            List<VoteResInfo> infos = new ArrayList<>();
            for (String id : ids) {
                VoteInfo vote = LocalStore.get().votes.get(id);
                if (vote != null) {
                    VoteResInfo info = new VoteResInfo();
                    info.setVoteInfo(LocalStore.copy(vote));
                    List<VoteResult> results = results(id);
                    info.setVoteResList(results.isEmpty() ? null : results);
                    infos.add(info);
                }
            }
            return infos;
        }
    }

    /** The signed-in user chooses the items (one unless the vote takes several), once, before the deadline. */
    public List<VoteResult> doVote(String voteId, List<String> itemIds, long orgId, long virtualOrgId,
                                   String bizContextId) throws DaoException {
        synchronized (LocalStore.LOCK) {
            LocalStore s = LocalStore.get();
            long uid = LocalStore.signedIn();
            VoteInfo vote = s.votes.get(voteId);
            if (vote == null || vote.getStatus() == 1) {
                throw LocalStore.error(404, "MBLOG/VOTE_NOT_FOUND", "no vote " + voteId);
            }
            Map<Long, List<Long>> ballots = s.ballots.get(voteId);
            if (ballots.containsKey(uid)) {
                throw LocalStore.error(409, "MBLOG/VOTE_ALREADY_VOTED", "already voted in " + voteId);
            }
            if (vote.getDeadLine() > 0 && System.currentTimeMillis() > vote.getDeadLine()) {
                throw LocalStore.error(400, "MBLOG/VOTE_EXPIRED", "the vote has ended");
            }
            if (itemIds == null || itemIds.isEmpty() || (vote.getVoteType() != 1 && itemIds.size() > 1)) {
                throw LocalStore.error(400, "MBLOG/VOTE_INVALID", "wrong number of choices");
            }
            List<Long> chosen = new ArrayList<>();
            for (String itemId : itemIds) {
                long id = Long.parseLong(itemId);
                boolean known = false;
                for (VoteItem item : vote.getItems()) {
                    known |= item.getItemId() == id;
                }
                if (!known || chosen.contains(id)) {
                    throw LocalStore.error(400, "MBLOG/VOTE_INVALID", "no item " + itemId);
                }
                chosen.add(id);
            }
            ballots.put(uid, chosen);
            vote.setJoinNum(ballots.size());
            vote.setVotesCount(vote.getVotesCount() + chosen.size());
            return results(voteId);
        }
    }

    /** Each item's votes, and whether the signed-in user chose it; empty before they voted. */
    private static List<VoteResult> results(String voteId) {
        LocalStore s = LocalStore.get();
        Map<Long, List<Long>> ballots = s.ballots.get(voteId);
        List<Long> mine = ballots.get(LocalStore.uid());
        List<VoteResult> results = new ArrayList<>();
        if (mine != null) {
            for (VoteItem item : s.votes.get(voteId).getItems()) {
                VoteResult result = new VoteResult();
                result.setItId(item.getItemId());
                for (List<Long> chosen : ballots.values()) {
                    result.setNum(result.getNum() + (chosen.contains(item.getItemId()) ? 1 : 0));
                }
                result.setVoted(mine.contains(item.getItemId()));
                results.add(result);
            }
        }
        return results;
    }
}
