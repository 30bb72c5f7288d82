/*
 * Prepares the vote item detail screen. On attach it gives the view the H5 page for the vote and
 * item and, when the launch request asks for it, shows a record entry. The entry's label and
 * visibility depend on the record type and on whether the request's related user is the current
 * user. toRecordPage then opens the record page with the same vote, item, type and reward type
 * values.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.android.voteui.module.detail.enity.VoteItemDetailPageRequest;
import com.nd.android.voteui.module.detail.view.IVoteItemDetailView;
import com.nd.android.voteui.module.record.RecordPageRequest;
import com.nd.android.voteui.utils.ResourceUtils;
import com.nd.android.voteui.utils.UserUtil;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.commons.util.language.StringUtils;

public class VoteItemDetailPresenter extends VotePresenter<IVoteItemDetailView> {

    private VoteItemDetailPageRequest mRequest;

    public VoteItemDetailPresenter(Context context, VoteItemDetailPageRequest request) {
        super(context);
        mRequest = request;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        if (mRequest != null) {
            // The item id is concatenated with an empty string so it is passed to the URI builder
            // as a string.
            mView.setModel(VoteConfig.instance().getVoteItemDetailH5Uri(mRequest.getVoteId(), mRequest.getVoteItemId() + ""));

            // 满足显示投票record入口需求
            if (mRequest.isOpenRecord()) {
                String type = mRequest.getType();
                String relationUserId = mRequest.getRelationUserId();
                boolean relation = false;
                // The related user id arrives as a string and is compared numerically with the
                // current user's id.
                if (StringUtils.toLong(relationUserId) == UserUtil.getCurrentUserId()) {
                    relation = true;
                }
                // VOTE records show when no related user is given or when it is the current user.
                // REWARD records show only for the current user, and other types show no entry.
                if ("VOTE".equals(type)) {
                    if (TextUtils.isEmpty(relationUserId) || relation) {
                        mView.showRecord(ResourceUtils.getString(R.string.vote_general_vote_record));
                    }
                } else if ("REWARD".equals(type)) {
                    if (relation) {
                        mView.showRecord(ResourceUtils.getString(R.string.vote_general_award_record));
                    }
                }
            }

        }
    }

    /**
     * Does nothing when the page was opened without a request.
     */
    public void toRecordPage() {
        if (mRequest != null) {
            RecordPageRequest recordPageRequest = new RecordPageRequest();
            recordPageRequest.setType(mRequest.getType());
            recordPageRequest.setRewardType(mRequest.getRewardType());
            recordPageRequest.setVoteId(mRequest.getVoteId());
            recordPageRequest.setVoteItemId(mRequest.getVoteItemId());
            VotePageHelper.instance().goVoteRecordPage(getContext(), recordPageRequest);
        }
    }
}
