// Stand-in for the microblog data library (com.nd.android.weibo): a vote and, once the current
// user voted, its results.
package com.nd.android.weibo.bean.vote;

import java.io.Serializable;
import java.util.List;

public class VoteResInfo implements Serializable {
    private VoteInfo voteInfo;
    private List<VoteResult> voteResList;

    public VoteInfo getVoteInfo() { return voteInfo; }
    public void setVoteInfo(VoteInfo voteInfo) { this.voteInfo = voteInfo; }
    public List<VoteResult> getVoteResList() { return voteResList; }
    public void setVoteResList(List<VoteResult> voteResList) { this.voteResList = voteResList; }
}
