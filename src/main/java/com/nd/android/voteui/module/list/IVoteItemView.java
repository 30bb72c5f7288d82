/*
 * Callbacks through which VoteItemPresenter pushes one vote's cover, title, count, time and status
 * badge to a list row.
 */
package com.nd.android.voteui.module.list;

public interface IVoteItemView {
    void showImg(String dentryId);

    void showTitle(String title);

    void showVoteNum(String num);

    void showVoteTime(String time);

    /**
     * VoteItemPresenter passes resolved color values here, not resource ids.
     */
    void showStatus(String status, int textColorID, int bgColorID);

    void hideStatus();
}
