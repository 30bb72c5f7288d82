/*
 * Plays one broadcast live. The broadcast's name, begin time, id and play address travel as intent
 * extras. The player is registered in the play kit under a name built from the id, and that same
 * name is used to preview, play, listen for errors and destroy it. Any play error, whether thrown
 * at start or reported later, shows the load-failure note over the player.
 */
package com.nd.sdp.live.impl.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

/**
 * A broadcast's live play: its name and time over the player, which plays the broadcast's address
 * through the play kit; the note says when it cannot.
 */
public class SmartLivePlayActivity extends Activity implements VideoLiveErrorListener {

    private static final String EXTRA_BID = "bid";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_TIME = "begin_time";
    private static final String EXTRA_URL = "play_url";

    private VideoLivePlayKit mPlayKit;
    private String mPlayName;
    private TextView mRemind;

    public static void startLivePlay(Context context, VideoLiveBroadcast broadcast) {
        Intent intent = new Intent(context, SmartLivePlayActivity.class).putExtra(EXTRA_BID, broadcast.getBid())
                .putExtra(EXTRA_NAME, broadcast.getName()).putExtra(EXTRA_TIME, broadcast.getBegin_time())
                .putExtra(EXTRA_URL, broadcast.getPlay_url());
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_play);
        ((TextView) findViewById(R.id.tv_live_play_title)).setText(getIntent().getStringExtra(EXTRA_NAME));
        String begin = getIntent().getStringExtra(EXTRA_TIME);
        ((TextView) findViewById(R.id.tv_live_play_time)).setText(begin == null || begin.length() < 16 ? begin
                : begin.substring(0, 16).replace('T', ' '));
        mRemind = (TextView) findViewById(R.id.tv_live_play_remind);
        // Without the id extra, the name becomes "live_0".
        mPlayName = "live_" + getIntent().getIntExtra(EXTRA_BID, 0);
        mPlayKit = SmartLiveComponent.getVideoLivePlayKit(getApplicationContext());
        // The kit is initialized before the preview places the player in the container view with
        // the configured play address.
        mPlayKit.initKit(getApplicationContext());
        VideoLivePlayConfiguration configuration = new VideoLivePlayConfigurationImp();
        configuration.setPlayPath(getIntent().getStringExtra(EXTRA_URL));
        mPlayKit.preview(this, mPlayName, configuration, (ViewGroup) findViewById(R.id.fl_live_player));
        // The listener is attached before play so that errors after start also reach onError.
        mPlayKit.getVideoLiveMediaPlayer(mPlayName).addVideoLiveErrorListener(this);
        try {
            mPlayKit.play(mPlayName);
        } catch (BaseVideoLiveError e) {
            // An error thrown while starting is handled like a reported one, with no player
            // object.
            onError(e, null);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the player is destroyed, and only if the kit still has a
        // player under this name.
        VideoLiveMediaPlayer player = mPlayKit.getVideoLiveMediaPlayer(mPlayName);
        if (player != null) {
            player.removeVideoLiveErrorListener(this);
        }
        try {
            // A failure to destroy is ignored so that the activity still finishes its own
            // teardown.
            mPlayKit.destory(mPlayName);
        } catch (BaseVideoLiveError e) {
            // already gone
        }
        super.onDestroy();
    }

    @Override
    public void onError(BaseVideoLiveError error, Object player) {
        mRemind.setText(R.string.live_remind_load_fail_load_fail);
        mRemind.setVisibility(View.VISIBLE);
    }
}
