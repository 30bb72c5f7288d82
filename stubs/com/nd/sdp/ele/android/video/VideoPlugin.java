// Stand-in for the maker's video player SDK: base of the player's plug-ins, each with its own view in
// the player and told of the player's events.
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;

public class VideoPlugin {

    private final PluginContext mPluginContext;
    private View mView;

    public VideoPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        mPluginContext = pluginContext;
    }

    void setView(View view) {
        mView = view;
    }

    View getView() {
        return mView;
    }

    public Context getContext() {
        return mPluginContext.getContext();
    }

    public VideoPlayer getVideoPlayer() {
        return (VideoPlayer) mPluginContext.getApp();
    }

    public View findViewById(int id) {
        return mView.findViewById(id);
    }

    /** The plug-in's view is in the player. */
    public void onCreated() {
    }

    public void onModeChanged(Mode mode) {
    }

    public void onVideoPlayStart() {
    }

    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }
}
