/*
 * Supplies rows for the dialog's count drop-down: getProxy returns a new VotingSelectItemView on
 * every call, and that view renders a single Integer.
 */
package com.nd.android.voteui.module.voting.vote;

import android.content.Context;

import com.nd.android.voteui.base.BaseListAdapter;
import com.nd.android.voteui.base.IViewProxy;

public class VotingSelectAdapter extends BaseListAdapter<Integer> {

    public VotingSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public IViewProxy<Integer> getProxy(int i) {
        return new VotingSelectItemView(mContext);
    }
}
