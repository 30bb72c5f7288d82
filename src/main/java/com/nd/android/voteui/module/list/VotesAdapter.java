/*
 * List adapter whose rows are VoteItemViews. BaseListAdapter supplies the context and does the
 * binding, while getProxy only builds the row.
 */
package com.nd.android.voteui.module.list;

import android.content.Context;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.BaseListAdapter;
import com.nd.android.voteui.base.IViewProxy;
import com.nd.sdp.imapp.fix.Hack;

public class VotesAdapter extends BaseListAdapter<VoteInfo>{
    public VotesAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IViewProxy<VoteInfo> getProxy(int position) {
        return new VoteItemView(mContext);
    }
}
