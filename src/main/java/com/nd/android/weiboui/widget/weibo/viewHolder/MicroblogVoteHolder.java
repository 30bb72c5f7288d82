/*
 * Shows a microblog's vote inside the llExtension container, reusing one VoteWeiboView created on
 * the first update with that config's bizContextId. Local posts show the vote from their post
 * parameters without a close button. Other posts show the server vote result. Tapping the top view
 * opens voting only for posts without post parameters.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

public class MicroblogVoteHolder {
	private Context mContext;
	private ViewGroup mllExtension;
	private VoteWeiboView mVoteView;
	private ViewConfig mViewConfig;
	private MicroblogInfoExt mMicroblogInfo;

	public MicroblogVoteHolder(Context context, View parentView) {
		mContext = context;
		mllExtension  = (ViewGroup) parentView.findViewById(R.id.llExtension);
	}

	public void update(MicroblogInfoExt microblogInfo, ViewConfig viewConfig) {
		mMicroblogInfo = microblogInfo;
		mViewConfig = viewConfig;

		if (mVoteView == null) {
			mVoteView = new VoteWeiboView(mContext, viewConfig.bizContextId);
			mVoteView.setTopViewOnclickListener(mToVoteDetail);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT  , LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_normal), 0,0 );
			mVoteView.setLayoutParams(lp);

		}

		// Detaching first keeps the view from being added twice and places it last in the
		// container on each update.
		mllExtension.removeView(mVoteView);
		mllExtension.addView(mVoteView);

		if (UiBusinessHelper.checkIsLocalMicroblog(mMicroblogInfo)) {
			mVoteView.setData(mMicroblogInfo.getPostParam().getVoteInfo());
			mVoteView.setCloseBtnVisibility(View.GONE);
		} else {
			mVoteView.setData(mMicroblogInfo.getVoteResInfo());
		}
	}

	private View.OnClickListener mToVoteDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Posts still being sent carry post parameters, so the vote screen is not opened for
			// them. The items passed stay null when no result is loaded.
			if (mMicroblogInfo.getPostParam() == null) {
				VoteInfo voteInfo = null;
				List voteItems = null;
				if (mVoteView.getVoteResInfo() != null) {
					voteInfo = mVoteView.getVoteResInfo().getVoteInfo();
				}
				if (voteInfo != null) {
					voteItems = voteInfo.getItems();
				}
				VoteManager.getInstance().openDoVote(mContext, mMicroblogInfo.getVoteId(), (ArrayList) voteItems, mViewConfig.bizContextId);
			}
		}
	};
}
