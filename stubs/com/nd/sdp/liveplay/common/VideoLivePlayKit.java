// Stand-in for the maker's video live play kit. A video SDK is not rebuilt: it plays nothing. It
// keeps a player for each play name, with its address, and puts a plain view where the video would
// show; playing tells the player's listeners that playback started (or that it failed, with no
// address), on the main thread.
package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import java.util.HashMap;
import java.util.Map;

public class VideoLivePlayKit {

    private final Map<String, VideoLiveMediaPlayer> mPlayers = new HashMap<>();
    private Context mContext;

    public void initKit(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Makes the player of the name for the configuration's address, its view in the container. */
    public synchronized void preview(Context context, String playName, VideoLivePlayConfiguration configuration,
                                     ViewGroup container) {
        View surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        container.addView(surface, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayers.put(playName, new VideoLiveMediaPlayer(configuration.getPlayPath()));
    }

    public synchronized VideoLiveMediaPlayer getVideoLiveMediaPlayer(String playName) {
        return mPlayers.get(playName);
    }

    private VideoLiveMediaPlayer player(String playName) throws BaseVideoLiveError {
        VideoLiveMediaPlayer player = getVideoLiveMediaPlayer(playName);
        if (player == null) {
            throw new BaseVideoLiveError("no player " + playName + (mContext == null ? " (kit not set up)" : ""));
        }
        return player;
    }

    public void play(String playName) throws BaseVideoLiveError {
        player(playName).play();
    }

    public void pause(String playName) throws BaseVideoLiveError {
        player(playName).pause();
    }

    public void resume(String playName) throws BaseVideoLiveError {
        player(playName).play();
    }

    public void stop(String playName) throws BaseVideoLiveError {
        player(playName).stop();
    }

    public void reset(String playName) throws BaseVideoLiveError {
        player(playName).reset();
    }

    public synchronized void destory(String playName) throws BaseVideoLiveError {
        player(playName).stop();
        mPlayers.remove(playName);
    }

    public void seekTo(String playName, int position) {
        VideoLiveMediaPlayer player = getVideoLiveMediaPlayer(playName);
        if (player != null) {
            player.seekTo(position);
        }
    }

    public int getCurrentPosition(String playName) {
        VideoLiveMediaPlayer player = getVideoLiveMediaPlayer(playName);
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** Unknown (0): no media is read. */
    public int getDuration(String playName) {
        return 0;
    }

    public String getDisplayPath(String playName) {
        VideoLiveMediaPlayer player = getVideoLiveMediaPlayer(playName);
        return player == null ? null : player.getPath();
    }

    public void changeDisplayPath(String playName, String path) throws BaseVideoLiveError {
        player(playName).setPath(path);
    }
}
