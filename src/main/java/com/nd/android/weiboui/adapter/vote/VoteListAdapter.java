/*
 * Shows each vote option as a text row with a check box, styled as a radio button in single mode
 * and a check box in multi mode. Each bind syncs checkList with the option's own check flag in
 * both directions before setting the box. Tapping anywhere on the row toggles the pick through the
 * base class. In single mode the holder of the last picked row is remembered so its box can be
 * cleared when another row is chosen.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.app.factory.leadership.R;

public class VoteListAdapter extends VoteBaseAdapter
{	
	private ViewHolder mCheckedViewHolder;
	public VoteListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getVoteView(View convertView, ViewGroup parent,
			VoteItem voteItem, VoteResult itemResult) {
		ViewHolder item;
		if (convertView == null) {
			item = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_list_item, parent, false);
			item.checkLayout = convertView.findViewById(R.id.check_layout);
			item.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			item.itemText = (TextView) convertView.findViewById(R.id.item_text);
			
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}
		
		
		// Unlike the grid cells, this sync also removes unflagged items, so the item's flag wins
		// in both directions.
		if (voteItem.isCheck() && !checkList.contains(voteItem)) {
			checkList.add(voteItem);
		} else if (!voteItem.isCheck() && checkList.contains(voteItem)){
			checkList.remove(voteItem);
		}
		
		boolean isContains = checkList.contains(voteItem);
		if (!isMulti) {
			if (isContains) {
				mCheckedViewHolder = item;
			}
			// The selector is set on every bind because a recycled row may have been drawn in the
			// other mode.
			item.checkBox.setBackgroundResource(R.drawable.weibo_vote_radio_btn_selector);	
		} else {
			item.checkBox.setBackgroundResource(R.drawable.weibo_vote_check_box_selector);
		}
		item.checkBox.setChecked(isContains);
		item.itemText.setText(voteItem.getItemText());	
		final ViewHolder itemHolder = item;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCheck(voteItem);
				if (!isMulti && mCheckedViewHolder != null && mCheckedViewHolder != itemHolder) {
					if (mCheckedViewHolder.checkBox.isChecked()) {
						mCheckedViewHolder.checkBox.setChecked(false);
					}
				}
				// The box is set from checkList after clickCheck, so a second tap on the picked
				// row in single mode clears it.
				itemHolder.checkBox.setChecked(checkList.contains(voteItem));
				mCheckedViewHolder = itemHolder;
			}
		});
		return convertView;
	}
      
	
	private static class ViewHolder
	{
		public View checkLayout;
		public CheckBox checkBox;
		public TextView itemText;
	}
	
}
