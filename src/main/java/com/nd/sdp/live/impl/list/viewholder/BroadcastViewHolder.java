/*
 * Binds one broadcast row and handles its appointment button. Whether the broadcast has begun is
 * judged against the server time given to the constructor, which stays the same for every bind.
 * Tapping the button asks the judging appointment dao to toggle the appointment. On success the
 * row, the broadcast entity and the OnClickWork listener are updated. When the server's error code
 * says the broadcast has already begun, the row switches to the live state.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mars.smartbaseutils.utils.TimeUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.core.list.dao.AppointBroadcastWithJudgeDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A broadcast in a list: its name, begin time and whether it has begun by the server's time when
 * the list was read. One that has not begun offers an appointment (or its cancelling), which the
 * server's time of the moment decides again; a tap elsewhere opens the broadcast.
 */
public class BroadcastViewHolder extends RecyclerView.ViewHolder {

    public static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSz";

    /** Told of a tap on a broadcast and of an appointment made or cancelled. */
    public interface OnClickWork {
        void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast);

        void onSubscribeClick(int bid, boolean check);
    }

    private final long mServerTime;
    private final OnClickWork mWork;
    private final TextView mName;
    private final TextView mTime;
    private final TextView mStatus;
    private final TextView mSubscribe;

    public BroadcastViewHolder(View itemView, long serverTime, OnClickWork work) {
        super(itemView);
        mServerTime = serverTime;
        mWork = work;
        mName = (TextView) itemView.findViewById(R.id.tv_live_name);
        mTime = (TextView) itemView.findViewById(R.id.tv_live_time);
        mStatus = (TextView) itemView.findViewById(R.id.tv_live_status);
        mSubscribe = (TextView) itemView.findViewById(R.id.tv_live_subscribe);
    }

    public void bindData(final VideoLiveBroadcast broadcast) {
        mName.setText(broadcast.getName());
        String begin = broadcast.getBegin_time();
        // Shows the first 16 characters, the date plus hours and minutes, with the T replaced by a
        // space. Null or shorter strings are shown as they are.
        mTime.setText(begin == null || begin.length() < 16 ? begin : begin.substring(0, 16).replace('T', ' '));
        boolean begun;
        try {
            // A begin time equal to the server time already counts as begun.
            begun = TimeUtils.getMillis(begin, TIME_PATTERN) <= mServerTime;
        } catch (ParseException e) {
            // An unreadable begin time is treated as begun, which hides the appointment button.
            begun = true;
        }
        mStatus.setText(begun ? R.string.live_status_living : R.string.live_status_not_begin);
        mSubscribe.setVisibility(begun ? View.GONE : View.VISIBLE);
        mSubscribe.setText(broadcast.isSubscribe() ? R.string.live_subscribed : R.string.live_subscribe);
        // Each tap asks for the opposite of the entity's current state, so a second tap cancels
        // what the first made.
        mSubscribe.setOnClickListener(v -> subscribe(broadcast, !broadcast.isSubscribe()));
        itemView.setOnClickListener(v -> mWork.onItemClick(v, broadcast));
    }

    private void subscribe(final VideoLiveBroadcast broadcast, final boolean subscribe) {
        // The server gets the begin time too and answers with an error when the broadcast has
        // started. The call runs on the io scheduler, and its results come back on the main
        // thread, where the views are touched.
        new AppointBroadcastWithJudgeDao().getObservable(String.valueOf(broadcast.getBid()), subscribe,
                broadcast.getBegin_time())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // The entity is changed only after the server agrees, so later taps read the
                    // new state.
                    broadcast.setSubscribe(subscribe);
                    mSubscribe.setText(subscribe ? R.string.live_subscribed : R.string.live_subscribe);
                    mWork.onSubscribeClick(broadcast.getBid(), subscribe);
                    toast(subscribe ? R.string.live_subscribe_success : R.string.live_subscribe_cancel);
                }, e -> {
                    // Only a DaoException carrying the live error code means "already begun". Any
                    // other failure leaves the row as it was and shows the general failure toast.
                    boolean begun = e instanceof DaoException
                            && ((DaoException) e).getStatus().getCode() == AppointBroadcastWithJudgeDao.LIVE_ERROR_CODE;
                    if (begun) {
                        mStatus.setText(R.string.live_status_living);
                        mSubscribe.setVisibility(View.GONE);
                    }
                    toast(begun ? R.string.live_subscribe_begun : R.string.live_subscribe_fail);
                });
    }

    private void toast(int resId) {
        Toast.makeText(itemView.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
