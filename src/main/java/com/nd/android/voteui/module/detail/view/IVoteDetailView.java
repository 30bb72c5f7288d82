package com.nd.android.voteui.module.detail.view;

import com.nd.android.voteui.base.IView;

/**
 * The vote detail page: its model is the H5 address to load; it offers sharing once the vote is
 * known, and shows the favourite state as the given icon.
 */
public interface IVoteDetailView extends IView<String> {

    void showShare();

    void showCollect(int drawableId);
}
