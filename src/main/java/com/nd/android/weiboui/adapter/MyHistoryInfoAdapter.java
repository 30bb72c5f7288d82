/*
 * Shows a header row followed by one selectable row per earliest-time entry, each formatted
 * according to mListType. Row 0 is the header and row n shows entry n-1, which is why getCount
 * adds one. tickId marks the chosen row. A click moves tickId, redraws the list and passes the
 * entry's value and its displayed text to the OnChooseListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  热门-我的历史 列表
 */
public class MyHistoryInfoAdapter extends BaseListAdapter<HotEarliestInfo> {

	private Context mContext;
	private OnChooseListener onChooseListener;
	/**
	 * Starts at 1, the first data row, since position 0 is the header.
	 */
	private int tickId = 1;
	private int mListType;

	public MyHistoryInfoAdapter(Context context, List<HotEarliestInfo> datas, int listType) {
		super(context, datas);
		mContext = context;
		mListType = listType;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.onChooseListener = onChooseListener;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header is inflated anew each time without a tag. A header view handed back as
		// convertView therefore fails the tag check below, and a row layout is inflated in its
		// place.
		if (position == 0) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory_top, null);
		} else {

			// Row positions are shifted by one to skip the header, so position 1 shows the first
			// entry.
			final HotEarliestInfo info = mDatas.get(position - 1);
			ViewHolder vh;
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_list_item_myhistory, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The same text is displayed and later passed to the listener, so the two agree.
			final String timeText = DateUtils.getTextFromTimeStramp(mContext,info.getValue(),mListType);
			vh.timeTv.setText(timeText);
			if (position == tickId) {
				vh.tickIv.setVisibility(View.VISIBLE);
			} else {
				vh.tickIv.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				@Override
				public void onClick(View v) {
					tickId = position;
					notifyDataSetChanged();
					if (onChooseListener != null) {
						onChooseListener.onChoose(info.getValue(), timeText);
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * The extra count is the header row.
	 */
	public int getCount() {
		return super.getCount() + 1;
	}

	public interface OnChooseListener {

		public void onChoose(long value, String content);
	}

	private static class ViewHolder {

		TextView timeTv;
		ImageView tickIv;

		public ViewHolder(View view) {
			timeTv = (TextView) view.findViewById(R.id.time_tv);
			tickIv = (ImageView) view.findViewById(R.id.tick_iv);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
