/*
 * Binds one replay row: its name, and a tap that opens the replay player with the replay's id.
 * Each bind replaces the row's click listener, so a recycled row opens the replay it now shows.
 */
package com.nd.sdp.live.impl.list.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.impl.play.SmartLiveReplayActivity;

/**
 * A replay in a list: its name, and optionally a "replay" label; a tap plays it.
 */
public class ReplayViewHolder extends RecyclerView.ViewHolder {

    private final TextView mName;
    private final TextView mStatus;

    public ReplayViewHolder(View itemView) {
        super(itemView);
        mName = (TextView) itemView.findViewById(R.id.tv_replay_name);
        mStatus = (TextView) itemView.findViewById(R.id.tv_replay_status);
    }

    /**
     * The "replay" label stays as the layout set it until this is called.
     */
    public void setShowStatus(boolean show) {
        mStatus.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void bindData(final ReplayEntity replay) {
        mName.setText(replay.getName());
        // The player is started from the view's own context, with the numeric replay id.
        itemView.setOnClickListener(v -> SmartLiveReplayActivity.start(v.getContext(), replay.getReplay_id()));
    }
}
