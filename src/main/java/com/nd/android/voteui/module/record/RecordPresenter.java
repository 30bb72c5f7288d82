/*
 * Builds the H5 record page address from the request and picks the title for the record view when
 * the view attaches.
 */
package com.nd.android.voteui.module.record;

import com.nd.android.voteui.base.BasePresenter;
import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.app.factory.leadership.R;

public class RecordPresenter extends BasePresenter<IRecordView> {
    private RecordPageRequest mRequest;

    public RecordPresenter(RecordPageRequest request) {
        mRequest = request;
    }

    @Override
    protected void onAttach() {
        // Nothing is shown when no request was passed. Only type "VOTE" gets the vote records
        // title; any other type, null included, gets the award records title.
        if (mRequest != null) {
            mView.setModel(VoteConfig.instance().getVoteRecordH5Uri(mRequest.getVoteId(), mRequest.getVoteItemId() + "", mRequest.getType(), mRequest.getRewardType()));
            String type = mRequest.getType();
            if ("VOTE".equals(type)) {
                mView.showTitle(ResourceUtils.getString(R.string.vote_title_records_vote));
            } else {
                mView.showTitle(ResourceUtils.getString(R.string.vote_title_records_award));
            }
        }
    }
}
