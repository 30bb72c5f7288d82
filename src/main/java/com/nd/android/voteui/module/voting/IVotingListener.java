/*
 * Progress callbacks VotingHelper calls around its award-remaining lookup.
 */
package com.nd.android.voteui.module.voting;

public interface IVotingListener {
    void showProgress();

    void hideProgress();
}
