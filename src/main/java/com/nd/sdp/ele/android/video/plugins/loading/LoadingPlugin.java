/*
 * Shows a loading view with one usage tip while the video stream opens, and hides that view once
 * playback starts.
 */
package com.nd.sdp.ele.android.video.plugins.loading;

import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

/**
 * The loading plug-in: while the stream opens it shows a tip on how to use the player.
 */
public class LoadingPlugin extends VideoPlugin {

    /**
     * Supplies the tip text: onCreated asks it for the next tip once, each time the plugin is
     * created.
     */
    private final UserGuideLooper mUserGuideLooper = new UserGuideLooper();
    private View mLoadingView;

    public LoadingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The view is looked up here and only hidden later in onVideoPlayStart, so that method
        // relies on onCreated having run first.
        mLoadingView = findViewById(R.id.ll_loading);
        ((TextView) findViewById(R.id.tv_user_guide)).setText(mUserGuideLooper.loopNext(getContext()));
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mLoadingView.setVisibility(View.GONE);
    }
}
