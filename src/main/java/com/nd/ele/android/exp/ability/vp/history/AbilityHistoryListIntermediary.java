/*
 * Binds a list of UserExamSession records to RecyclerView rows for the history screen, acting as
 * the intermediary that RecyclerViewHeaderFooterAdapter calls to create, count and fill item
 * views. The owning activity fills mData through clearData and addData, sets mTotal, and then
 * notifies the adapter. Each bound row shows a numbered attempt and its submit time, and reports
 * taps through OnItemClick.
 */
package com.nd.ele.android.exp.ability.vp.history;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class AbilityHistoryListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AbilityHistoryListIntermediary.SimpleViewHolder> {

    private List<UserExamSession> mData = new ArrayList<>();
    /**
     * Total number of sessions, used to number rows counting down from the first.
     */
    private int mTotal;
    private int mPassModel;
    private OnItemClick mOnItemClick;
    private AbilityHistoryListActivity.Config mOnlineHistoryListConfig;

    public AbilityHistoryListIntermediary(AbilityHistoryListActivity.Config onlineHistoryListConfig, OnItemClick listener) {
        mPassModel = onlineHistoryListConfig.getPassModel();
        mOnItemClick = listener;
        mOnlineHistoryListConfig = onlineHistoryListConfig;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    /**
     * Keeps the given list itself, so later clearData and addData calls change the caller's list.
     */
    public void setData(List<UserExamSession> data) {
        this.mData = data;
    }

    public List<UserExamSession> getData() {
        return this.mData;
    }

    public void clearData() {
        mData.clear();
    }

    /**
     * Appends after the existing rows, keeping the given order.
     */
    public void addData(List<UserExamSession> data) {
        mData.addAll(data);
    }

    @Override
    public SimpleViewHolder getViewHolder(ViewGroup viewGroup, int type) {
        return new SimpleViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ele_exp_ability_item_history, viewGroup, false));
    }

    @Override
    public void populateViewHolder(SimpleViewHolder viewHolder, int position) {
        UserExamSession collectionInfo = getItem(position);
        if (collectionInfo != null) {
            populateView(viewHolder, collectionInfo, position);
        }
    }

    private void populateView(SimpleViewHolder viewHolder, final UserExamSession examSession, int position) {
        if (examSession != null) {
            // newest attempt gets the highest number
            viewHolder.mTvTimes.setText(String.format(AppContextUtil.getString(R.string.ele_exp_ability_history_times), mTotal - position));
            String submitTime = TimeUtils.isoToDateString(examSession.getSubmitTime());
            viewHolder.mTvSubmitTime.setText(submitTime);
            // The content description puts a label before the time for screen readers.
            viewHolder.mTvSubmitTime.setContentDescription(AppContextUtil.getString(R.string.ele_exp_core_submit_time) + submitTime);

            // A new listener is set on every bind, so a recycled row always reports the session it
            // currently shows.
            viewHolder.mMainContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClick != null) {
                        mOnItemClick.onClick(examSession);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than causing a failure.
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public UserExamSession getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    /**
     * Holds the row's views, looked up once when the holder is created so binding avoids repeated
     * findViewById calls.
     */
    class SimpleViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mMainContainer;
        private TextView mTvTimes;
        private TextView mTvSubmitTime;
        private TextView mTvAccuracyTitle;
        private TextView mTvResult;
        private TextView mTvResultUnit;

        SimpleViewHolder(View itemView) {
            super(itemView);
            mMainContainer = (RelativeLayout) itemView.findViewById(R.id.rl_main_container);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            mTvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
            mTvAccuracyTitle = (TextView) itemView.findViewById(R.id.tv_accuracy_title);
            mTvResult = (TextView) itemView.findViewById(R.id.tv_result);
            mTvResultUnit = (TextView) itemView.findViewById(R.id.tv_result_unit);
        }
    }

    public interface OnItemClick {
        void onClick(UserExamSession userExamSession);
    }
}
