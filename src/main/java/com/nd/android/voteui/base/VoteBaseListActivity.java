/*
 * Adds a vote-styled empty view to the generic list activity; tapping it calls loadList(true).
 */
package com.nd.android.voteui.base;

import android.view.View;

import com.nd.android.voteui.widget.VoteEmptyView;
import com.nd.sdp.imapp.fix.Hack;

public abstract class VoteBaseListActivity<T> extends BaseListViewActivity<T> {

    private VoteEmptyView mEmptyView;

    public VoteBaseListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View getEmptyView() {
        // Created on the first call only, so the same view and listener are returned on every
        // later call.
        if (mEmptyView == null) {
            mEmptyView = new VoteEmptyView(VoteBaseListActivity.this);
            mEmptyView.setListener(new VoteEmptyView.IEmptyViewClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onEmptyViewClick() {
                    loadList(true);
                }
            });
        }
        return mEmptyView;
    }
}
