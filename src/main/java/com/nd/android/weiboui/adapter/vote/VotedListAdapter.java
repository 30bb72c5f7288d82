/*
 * Shows the results of a finished vote, one row per option with an optional round thumbnail, the
 * option text, the vote count with its share of the total, and a percentage bar. The percentage
 * comes from computePercent in the base class and is formatted to one decimal. Options the user
 * voted for use the orange bar drawables and the rest use blue ones.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.vote.VotePercentView;
import com.nd.app.factory.leadership.R;

public class VotedListAdapter extends VoteBaseAdapter
{
	
	public VotedListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getVoteView(View convertView, ViewGroup parent,
			VoteItem voteItem, VoteResult itemResult) {
		ViewHolder item;
		if (convertView == null) {
			item = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_voted_list_item, parent, false);
			item.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
			item.voteText = (TextView) convertView.findViewById(R.id.vote_text);
			item.numText = (TextView) convertView.findViewById(R.id.num_text);
			item.percentView = (VotePercentView) convertView.findViewById(R.id.per_view);
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}

		// With no file id the icon is hidden, so a recycled row does not keep a previous option's
		// picture or click action.
		if (!TextUtils.isEmpty(voteItem.getDentryId())) {
			item.iconImg.setVisibility(View.VISIBLE);
			displayCircleIcon(item.iconImg, voteItem.getDentryId(), WbCsUtils.ImageSize.SIZE_80);
			item.iconImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openPhotoView(voteItem.getDentryId());
				}
			});
		} else {
			item.iconImg.setVisibility(View.GONE);
		} 
		item.voteText.setText(voteItem.getItemText());		
		// With no result, as before voting or for an unmatched id, the count text is cleared
		// and the bar is drawn empty, so a recycled row never shows another option's figures.
		if (itemResult != null) {
			int count = itemResult.getNum();
			float percent = computePercent(count);
			// For 1 vote out of 3 the text reads "1  ( 33.3% )".
			item.numText.setText(count + "  ( " + getPercentString(percent) + "% )");
			// The result's own voted flag marks the user's choice, which gets orange; all other
			// options get blue.
			if (itemResult.isVoted()) {
				item.percentView.setPercent(R.drawable.social_note_result_ratio_orange,
						R.drawable.social_note_result_normal_orange, percent);				
			} else {
				item.percentView.setPercent(R.drawable.social_note_result_ratio_blue, 
						R.drawable.social_note_result_normal_blue, percent);				
			}
		} else {
			item.numText.setText("");
			item.percentView.setPercent(R.drawable.social_note_result_ratio_blue,
					R.drawable.social_note_result_normal_blue, 0f);
		}
		
		return convertView;
	}
	
	
	private static class ViewHolder
	{
		public ImageView iconImg;
		public TextView voteText;
		public TextView numText;
		public VotePercentView percentView;
	}
	
}
