/*
 * Plays one replay through a presenter that loads it by id and drives the player. The screen shows
 * loading until the presenter calls startReplay; only then does it start and play the player. From
 * that point, leaving and returning to the screen pauses and resumes it. The presenter reports the
 * note style, cover visibility and position. It closes the screen through callMainForceExit when
 * the replay cannot be shown.
 */
package com.nd.sdp.live.impl.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.live.core.play.presenter.LiveReplayContract;
import com.nd.sdp.live.core.play.presenter.imp.LiveReplyPresenter;
import com.nd.sdp.live.impl.play.widget.ReplayRemindLayout;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import java.util.Locale;

/**
 * A replay's playback: its name over the player, the replay's cover on the player until it plays,
 * the player's note (loading, failure...) and the time played of its length. It pauses while the
 * screen is away.
 */
public class SmartLiveReplayActivity extends Activity implements LiveReplayContract.View {

    private static final String EXTRA_REPLAY_ID = "replay_id";

    private LiveReplayContract.Presenter mPresenter;
    private TextView mTitle;
    private TextView mTime;
    private TextView mCover;
    private ReplayRemindLayout mRemind;
    private ViewGroup mPlayer;
    /**
     * Set once the replay has loaded; until then onPause and onResume leave the presenter alone.
     */
    private boolean mStarted;

    public static void start(Context context, int replayId) {
        Intent intent = new Intent(context, SmartLiveReplayActivity.class).putExtra(EXTRA_REPLAY_ID, replayId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_replay);
        mTitle = (TextView) findViewById(R.id.tv_replay_title);
        mTime = (TextView) findViewById(R.id.tv_replay_time);
        mCover = (TextView) findViewById(R.id.tv_replay_cover);
        mRemind = (ReplayRemindLayout) findViewById(R.id.rl_replay_remind);
        mPlayer = (ViewGroup) findViewById(R.id.fl_replay_player);
        int replayId = getIntent().getIntExtra(EXTRA_REPLAY_ID, 0);
        // The player name built from the id, "replay_" followed by the id, keys the presenter's
        // player. Without the extra the id is 0.
        mPresenter = new LiveReplyPresenter(this, "replay_" + replayId, replayId, this);
        // The loading note covers the player while the replay data is requested.
        mRemind.setStyle(ReplayRemindLayout.Style.LOADING);
        mPresenter.requestReplayData(String.valueOf(replayId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes before loading ends, so it does nothing here.
        if (mStarted) {
            mPresenter.resume();
        }
    }

    @Override
    protected void onPause() {
        if (mStarted) {
            mPresenter.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void startReplay(String replayName, String gid) {
        mTitle.setText(replayName);
        mCover.setText(replayName);
        // Set before start and play so that a pause arriving afterwards reaches the presenter.
        mStarted = true;
        mPresenter.start();
        mPresenter.play();
    }

    @Override
    public ViewGroup getPlayerContainerViewGroup() {
        return mPlayer;
    }

    @Override
    public void remindUser(ReplayRemindLayout.Style style) {
        mRemind.setStyle(style);
    }

    @Override
    public ReplayRemindLayout.Style getCurrentRemindStyle() {
        return mRemind.getStyle();
    }

    @Override
    public void setBannerVisibility(int visibility) {
        mCover.setVisibility(visibility);
    }

    @Override
    public void synchronizeVideoInfo(int duration, int position) {
        mTime.setText(String.format(Locale.US, "%s / %s", time(position), time(duration)));
    }

    private static String time(int millis) {
        // Minutes are not capped at 60. For example, 125000 ms shows as 02:05, and 3725000 ms as
        // 62:05.
        return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
    }

    @Override
    public void onNetChange(ConnectivityStatus status) {
        // the presenter shows the note that goes with the change
    }

    @Override
    public boolean canOperateView() {
        // Once the screen is finishing, the presenter is told the view can no longer be used.
        return !isFinishing();
    }

    @Override
    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void callMainForceExit() {
        finish();
    }
}
