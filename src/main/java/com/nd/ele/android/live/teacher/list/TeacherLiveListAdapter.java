/*
 * Binds live rooms to list rows. Each row shows the cover loaded through Glide, the name, the
 * source, and an icon with a hint that depends on the room's status and record state. Rooms come
 * in through setItems, which replaces the list, or addItems, which appends to it. Each row view
 * carries its room as a tag, so the one click handler can report the tapped room to the listener
 * given by setListener.
 */
package com.nd.ele.android.live.teacher.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app2m.widget.recyclerview.RecyclerViewExtAdapter;
import com.bumptech.glide.Glide;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.data.model.LecturerRoom;
import com.nd.ele.android.live.util.DateUtil;
import com.nd.ele.android.live.util.RecordExtendConfigUtils;
import com.nd.ele.android.live.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherLiveListAdapter extends RecyclerViewExtAdapter<TeacherLiveListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Null until the first setItems or addItems; null counts as an empty list.
     */
    private List<LecturerRoom> mData;

    public TeacherLiveListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends after the rows already held, creating the list on first use; a null or empty batch
     * is ignored. The notified range starts at the old size, e.g. 20 held plus 20 added notifies
     * positions 20 through 39.
     */
    public void addItems(List<LecturerRoom> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }
        int start = mData.size();
        mData.addAll(items);
        notifyItemRangeChanged(start, items.size());
    }

    /**
     * Keeps the caller's list itself, so later addItems calls add into that same list; null
     * empties the adapter.
     */
    public void setItems(List<LecturerRoom> items) {
        mData = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_live_item_list_teacher_live, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindRealViewHolder(ViewHolder holder, int position) {
        LecturerRoom lecturerRoom = mData.get(position);
        Glide.with(mContext).load(lecturerRoom.getConverUrl())
                .placeholder(R.drawable.ele_live_cover_default)
                .into(holder.mIvCover);
        holder.mTvTitle.setText(lecturerRoom.getName());
        holder.mTvSource.setText(mContext.getResources().getString(R.string.ele_live_live_source,
                lecturerRoom.getSourceName()));
        // These defaults stay for a status other than 0, 1 or 2: no hint text and the live icon.
        String hint = "";
        int hintId = R.drawable.ele_live_ic_res_live;
        switch (lecturerRoom.getStatus()) {
            case 0:
            case 1:
                hint = getTimeStr(lecturerRoom);
                hintId = R.drawable.ele_live_ic_res_live;
                break;
            case 2:
                // For ended rooms the record state picks the hint: 0 means no record, 1 or any
                // unknown value means in preparation, and 2 shows the recording's length taken
                // from the record config.
                switch (lecturerRoom.getProvideRecord()) {
                    case 0:
                        hint = mContext.getString(R.string.ele_live_no_record);
                        hintId = R.drawable.ele_live_ic_res_not_provide;
                        break;
                    case 1:
                        hint = mContext.getString(R.string.ele_live_record_in_preperation);
                        hintId = R.drawable.ele_live_ic_res_record;
                        break;
                    case 2:
                        hint = TimeUtils.millisToString(RecordExtendConfigUtils.getRecordDuration(lecturerRoom.getRecordConfig()));
                        hintId = R.drawable.ele_live_ic_res_record;
                        break;
                    default:
                        hint = mContext.getString(R.string.ele_live_record_in_preperation);
                        hintId = R.drawable.ele_live_ic_res_record;
                        break;
                }
                break;
        }
        holder.mIvIcon.setImageResource(hintId);
        holder.mTvHint.setText(hint);
        // onClick reads this tag back; the adapter itself is the click listener for every row.
        holder.itemView.setTag(lecturerRoom);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * Picks the format by how near the start time is: today gives the today label plus HH:mm,
     * other days of this year give MM-dd HH:mm, and other years give the full date. E.g. a room
     * starting 5 March at 09:05 this year, not today, shows "03-05 09:05".
     */
    private String getTimeStr(LecturerRoom lecturerRoom) {
        long startTime = DateUtil.formatLong(lecturerRoom.getStartTime());
        StringBuilder sb = new StringBuilder();
        if (DateUtil.isToday(startTime)) {
            sb.append(mContext.getString(R.string.ele_live_today)).append(" ")
                    .append(DateUtil.parseDate(lecturerRoom.getStartTime(), "HH:mm"));
        } else if (DateUtil.isThisYear(startTime)) {
            sb.append(DateUtil.parseDate(lecturerRoom.getStartTime(), "MM-dd HH:mm"));
        } else {
            sb.append(DateUtil.parseDate(lecturerRoom.getStartTime(), "yyyy-MM-dd HH:mm"));
        }
        return sb.toString();
    }

    @Override
    public int getRealItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getRealItemViewType(int position) {
        // Every row uses the same layout, so there is one view type.
        return 0;
    }

    /**
     * Does nothing until a listener is set, or when the view carries no room tag.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            Object tag = v.getTag();
            if (tag instanceof LecturerRoom) {
                mListener.onItemClick((LecturerRoom) tag);
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvCover;
        private TextView mTvTitle;
        private TextView mTvSource;
        private ImageView mIvIcon;
        private TextView mTvHint;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = ((ImageView) itemView.findViewById(R.id.iv_cover));
            mTvTitle = ((TextView) itemView.findViewById(R.id.tv_title));
            mTvSource = ((TextView) itemView.findViewById(R.id.tv_source));
            mIvIcon = ((ImageView) itemView.findViewById(R.id.iv_icon));
            mTvHint = ((TextView) itemView.findViewById(R.id.tv_hint));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LecturerRoom lecturerRoom);
    }

    /**
     * Single listener; setListener replaces any earlier one, and null turns clicks off.
     */
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
