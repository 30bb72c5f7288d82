/*
 * Shows each vote option as a square image cell with a caption and a select marker, sized so that
 * two cells and a gap fit across the given width. The constructor works out the cell side and
 * picks the marker drawables. Each bind first syncs the option's check flag into checkList and
 * styles the cell from it. Tapping the image opens the full picture, and tapping the marker
 * toggles the pick through the base class. In single mode the adapter remembers which holder shows
 * the current pick so it can restyle that cell when another one is chosen.
 */
package com.nd.android.weiboui.adapter.vote;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.app.factory.leadership.R;

public class VoteGridAdapter extends VoteBaseAdapter
{
	private int itemWidth;
	private int mUnCheckD;
	private int mCheckD;
	/**
	 * Holder of the cell last shown as picked, used to unstyle it directly in single mode without
	 * a full refresh.
	 */
	private ViewHolder mCheckedViewHolder;
	
	public VoteGridAdapter(Context context, int width) {
		super(context);
		//未指定宽度时使用屏幕宽度
		if (width == 0) {
			width = getScreenWidth(context);
		} 
		int padding = context.getResources().getDimensionPixelSize(R.dimen.weibo_do_vote_l_r_padding);
		int openTab = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_tab_dis_padding);
		// Two columns with one gap: for a 1080 px width, 30 px side padding and a 20 px gap, (1080
		// - 60 - 20) / 2 = 500 px per cell.
		itemWidth = (width - padding * 2 - openTab * 1) / 2;
		if (!isMulti) {
			mUnCheckD = R.drawable.social_note_pic_individual_normal;
			mCheckD = R.drawable.social_note_pic_individual_choose;
		} else {
			mUnCheckD = R.drawable.social_note_pic_tick_normal;
			mCheckD = R.drawable.social_note_pic_tick_choose;
		}
	}

	
	@Override
	protected View getVoteView(View convertView, ViewGroup parent,
			VoteItem voteItem, VoteResult itemResult) {
		ViewHolder item;
		if (convertView == null) {
			item = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_grid_item, parent, false);
			
			item.iconImg = (ImageView) convertView.findViewById(R.id.image_view);
			item.selectImg = (ImageView) convertView.findViewById(R.id.select_img);
			item.voteText = (TextView) convertView.findViewById(R.id.vote_text);		
			item.layout = convertView;
			
			convertView.setTag(item);
		} else {
			item = (ViewHolder) convertView.getTag();
		}		

		if (itemWidth > 0) {
			// Layout params are set only when the measured size differs; a view not yet laid out
			// measures 0, so it is always sized on first use.
			if (item.iconImg.getWidth() != itemWidth || item.iconImg.getHeight() != itemWidth) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) item.iconImg.getLayoutParams();
				lp.width = itemWidth;
				lp.height = itemWidth;
				item.iconImg.setLayoutParams(lp);
			}		
		}

		item.voteText.setText(voteItem.getItemText());
		setCheck(item, voteItem);
		displayIcon(item.iconImg, voteItem.getDentryId(), WbCsUtils.ImageSize.SIZE_160);
		// Listeners are set again on every bind so a recycled cell acts on the option it now
		// shows, not the one it was built for.
		item.iconImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				openPhotoView(voteItem.getDentryId());
			}
		});
		
		final ViewHolder itemHolder = item;
		item.selectImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// clickCheck updates the lists and flags first, so the setCheck call below styles
				// from the new state.
				clickCheck(voteItem);
				if (!isMulti && mCheckedViewHolder != null && mCheckedViewHolder != itemHolder) {
					mCheckedViewHolder.layout.setBackgroundResource(R.drawable.social_note_pic_option_normal);
					mCheckedViewHolder.selectImg.setBackgroundResource(mUnCheckD);
				}
				setCheck(itemHolder, voteItem);
				mCheckedViewHolder = itemHolder;
			}
		});
		return convertView;
	}
	

	
	private void setCheck(final ViewHolder item, final VoteItem voteItem) {
		// Only adds to checkList and never removes, so an item flagged elsewhere is counted as
		// picked before styling.
		if (voteItem.isCheck() && !checkList.contains(voteItem)) {
			checkList.add(voteItem);
		}
		boolean isContains = checkList.contains(voteItem);

		if (isContains && !isMulti) {
			mCheckedViewHolder = item;
		}
		
		if (isContains) {
			voteItem.setIsCheck(true);
			item.layout.setBackgroundResource(R.drawable.social_note_pic_option_choose);
			item.selectImg.setBackgroundResource(mCheckD);
		} else {
			voteItem.setIsCheck(false);
			item.layout.setBackgroundResource(R.drawable.social_note_pic_option_normal);
			item.selectImg.setBackgroundResource(mUnCheckD);	
		}	
	}	
	
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);   
		DisplayMetrics metric = new DisplayMetrics();   
		wm.getDefaultDisplay().getMetrics(metric);   
		// Used when the caller passes width 0; the value is the default display's width in pixels.
		return metric.widthPixels;  // 屏幕宽度（像素）
	}
	
	private static class ViewHolder
	{
		public View layout;
		public ImageView iconImg;
		public ImageView selectImg;
		public TextView voteText;
	}
	
}
