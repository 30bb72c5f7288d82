// Stand-in for the maker's video player SDK: the player that loads its plug-ins into a view (each with
// its layout), binds them to its engine and tells them when playing starts.
package com.nd.sdp.ele.android.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.engine.VideoEngine;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayer {

    private final VideoEngine mEngine = new VideoEngine();
    private final List<VideoPlugin> mPlugins = new ArrayList<>();

    public VideoPlayer(Context context, ViewGroup container, List<PluginEntry> entries) {
        PluginContext pluginContext = new PluginContext(context, this);
        for (PluginEntry entry : entries) {
            try {
                VideoPlugin plugin = (VideoPlugin) Class.forName(entry.getClassName())
                        .getConstructor(PluginContext.class, PluginEntry.class).newInstance(pluginContext, entry);
                plugin.setView(LayoutInflater.from(context).inflate(entry.getLayoutId(), container, false));
                container.addView(plugin.getView());
                mPlugins.add(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(entry.getClassName(), e);
            }
        }
        for (VideoPlugin plugin : mPlugins) {
            plugin.onCreated();
        }
    }

    public VideoEngine getVideoEngine() {
        return mEngine;
    }

    /** Starts the stream; the plug-ins hear of it once the screen has settled. */
    public void play(String uri) {
        mEngine.start(uri);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (VideoPlugin plugin : mPlugins) {
                plugin.onVideoPlayStart();
            }
        });
    }

    /** Seconds played. */
    public int getPosition() {
        return mEngine.getPosition();
    }
}
