/*
 * Lists past hot-ranking periods as single-choice rows, each showing a period name and a
 * highlighted count. tickId holds the chosen position. A click on the row or its checkbox moves
 * tickId, redraws the list and reports the row's latest time and type to the OnChooseListener. The
 * getCurrentChoose methods read the same entry.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotHistoryCount;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  我的历史消息列表适配器
 */
public class MyHistoryAdapter extends BaseListAdapter<HotHistoryCount> {

	/**
	 * Index where the count starts inside the formatted count string; the string resource must
	 * place the number at this character.
	 */
	private static final int COUNT_START = 3;
	/**
	 * Position of the chosen row; the first row is chosen until the user clicks.
	 */
	private int tickId = 0;
	private Context mContext;
	private OnChooseListener onChooseListener;

	public MyHistoryAdapter(Context context, List<HotHistoryCount> datas) {
		super(context, datas);
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setOnChooseListener(OnChooseListener onChooseListener) {
		this.onChooseListener = onChooseListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HotHistoryCount data = mDatas.get(position);
		// A fresh row is inflated on every call and convertView is not reused, so no view state
		// carries over between positions.
		View view = LayoutInflater.from(mContext).inflate(R.layout.weibo_list_item_history_select, null);
		TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
		CheckBox chooseCb = (CheckBox) view.findViewById(R.id.choose_cb);
		TextView countTv = (TextView) view.findViewById(R.id.count_tv);
		// Types 0, 1, 2, 3 and 5 map to day, week, month, quarter and year; any other type keeps
		// the layout's default name text.
		switch (data.getType()) {
			case 0:
				nameTv.setText(R.string.weibo_day_list);
				break;
			case 1:
				nameTv.setText(R.string.weibo_week_list);
				break;
			case 2:
				nameTv.setText(R.string.weibo_month_list);
				break;
			case 3:
				nameTv.setText(R.string.weibo_quarter_list);
				break;
			case 5:
				nameTv.setText(R.string.weibo_year_list);
				break;
		}
		String content = mContext.getString(R.string.weibo_format_inhot_count, data.getValue());
		SpannableString ss = new SpannableString(content);
		// The span length is the digit count of the value, so for 125 the color and the 18dp size
		// cover characters 3 to 5 (the end index 6 is exclusive).
		int countLength = String.valueOf(data.getValue()).length();
		ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.weibo_history_count_tv_bold)), COUNT_START, COUNT_START + countLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(18, true), COUNT_START, COUNT_START + countLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		countTv.setText(ss);

		// The checkbox state is derived from tickId on every draw instead of being kept by the
		// view.
		if (position == tickId) {
			chooseCb.setChecked(true);
		} else {
			chooseCb.setChecked(false);
		}
		View.OnClickListener listener = new View.OnClickListener() {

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
					onChooseListener.onChoose(data.getLatestTime(), data.getType());
				}
			}
		};
		chooseCb.setOnClickListener(listener);
		view.setOnClickListener(listener);
		return view;
	}

	/**
	 * Returns an empty string for an empty list; otherwise it formats the chosen entry's latest
	 * time according to its type.
	 */
	public String getCurrentChooseTimeText() {
		String time = "";
		if (mDatas.size() > 0) {
			HotHistoryCount data = mDatas.get(tickId);
			time = DateUtils.getTextFromTimeStramp(mContext,data.getLatestTime(), data.getType());
		}
		return time;
	}

	/**
	 * Reads the entry at tickId without an empty check, so the list must hold that position.
	 */
	public long getCurrentChooseTime() {
		HotHistoryCount data = mDatas.get(tickId);
		return data.getLatestTime();
	}

	public interface OnChooseListener {

		/**
		 *  选择某个历史值
		 * 
		 * @param value
		 */
		public void onChoose(long value, int type);
	}
}
