/*
 * Binds the player's video surface into this layout and swaps it for a static background image
 * when the playing media has no video track. onCreated looks up the parent container, the video
 * surface and the audio background image, then binds the surface to the engine if one exists.
 * onVideoPlayStart reads the engine's track state off the main thread and applies the result back
 * on the main thread. That result hides or keeps the surface and tells the engine whether it is
 * playing audio only. The views set in onCreated are used by onVideoPlayStart, so creation must
 * come first.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.OnFullScreenListener;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.TrackState;
import com.nd.sdp.ele.android.video.engine.widget.VideoView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Content插件
 */
public class ContentPlugin extends VideoPlugin implements OnFullScreenListener {

    private ViewGroup mParentView;
    private VideoView mVideoView;
    private ImageView mIvAudioBg;


    public ContentPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mParentView = (ViewGroup) findViewById(R.id.fr_parent_view);

        mVideoView = (VideoView) findViewById(R.id.vv_video);
        mVideoView.setZOrderOnTop(true);
        mVideoView.setZOrderMediaOverlay(true);

        // Binding happens only when both the player and its engine already exist; otherwise this
        // method leaves the surface unbound.
        if (getVideoPlayer() != null && getVideoPlayer().getVideoEngine() != null) {
            getVideoPlayer().getVideoEngine().onBindView(mVideoView, mParentView);
        }
        mIvAudioBg = (ImageView) findViewById(R.id.iv_audio_background);
    }

    @Override
    public void onBeforeFullScreen(boolean isFullScreen) {
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();

        //如果没有视频，就显示一张默认的背景图
        try {
            // The track-state read and the containVideo check both run on the IO scheduler because
            // of subscribeOn, while the subscriber runs on the main thread since it touches views.
            // Errors raised inside the chain go to the throwable handler; the surrounding
            // try/catch only covers building and subscribing.
            Observable
                    .just(null)
                    .map(o -> fetchTrackState(o))
                    .subscribeOn(Schedulers.io())
                    .map(integer -> TrackState.containVideo(integer))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isContainVideo -> {
                        if(!isContainVideo){
                            showDefaultBackground();
                        }
                        // The engine is told it is playing audio exactly when no video track was
                        // found.
                        getVideoPlayer().getVideoEngine().setAudio(!isContainVideo);

                    },throwable -> throwable.printStackTrace());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores its argument and exists only as the first map step, which feeds the engine's track
     * state into the chain.
     */
    Integer fetchTrackState(Object o) {
        return getVideoPlayer().getVideoEngine().getTrackState();
    }

    private void showDefaultBackground() {
        // GONE rather than INVISIBLE also removes the surface from layout, so the image can take
        // its place.
        mIvAudioBg.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
    }
}
