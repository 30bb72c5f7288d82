package com.nd.android.voteui.module.detail.view;

import com.nd.android.voteui.base.IView;

/**
 * The vote option page: its model is the H5 address to load; it may offer the option's records
 * under the given title.
 */
public interface IVoteItemDetailView extends IView<String> {

    void showRecord(String title);
}
