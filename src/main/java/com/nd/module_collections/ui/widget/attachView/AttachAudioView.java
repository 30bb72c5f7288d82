/*
 * Shows an audio favourite as a play button with its length, and drives playback from taps.
 * setAttachInfo must run before any tap, since onClick reads the favourite it stores. A tap goes
 * to the listener first. When the listener does not take it, the view either stops the audio that
 * is playing or loads the file and plays it. The player's callback keeps mPlaying and the state
 * text in step.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.AudioManager2;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.FavoriteFileLoader;

import java.io.File;

/**
 * An audio favourite's attachment: its length and what it does; a tap downloads the audio (once)
 * and plays it, a tap while it plays stops it.
 */
public class AttachAudioView extends LinearLayout implements View.OnClickListener {

    /**
     * May be null; then every tap gets the view's own action.
     */
    private final AttachViewFactory.onAttachActionListener mListener;
    private final TextView mTvState;
    private final TextView mTvDuration;
    private Favorite mFavorite;
    /**
     * Set only from the player's callback, so it follows what the player reports rather than what
     * was asked for.
     */
    private boolean mPlaying;

    public AttachAudioView(Context context, AttachViewFactory.onAttachActionListener listener) {
        super(context);
        mListener = listener;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.collections_audio_background);
        mTvState = new TextView(context);
        mTvDuration = new TextView(context);
        addView(mTvState);
        addView(mTvDuration);
        setOnClickListener(this);
    }

    public void setAttachInfo(Favorite favorite) {
        mFavorite = favorite;
        mTvDuration.setText(CommonUtils.formatDuration(favorite.content.dura));
        mTvState.setText(R.string.collections_play);
    }

    @Override
    public void onClick(View v) {
        // A listener that returns true takes the tap over, and nothing below runs.
        if (mListener != null && mListener.onAttachItemClick(v, mFavorite)) {
            return;
        }
        if (mPlaying) {
            AudioManager2.getInstance().stop();
            return;
        }
        // Stays until the load ends, when onLoaded or onFailed replaces it.
        mTvState.setText(R.string.collections_file_loading);
        FavoriteFileLoader.load(getContext(), mFavorite, new FavoriteFileLoader.Callback() {
            @Override
            public void onLoaded(File file) {
                // A false return means playback did not start: the state then reads failed and
                // mPlaying keeps its value.
                if (!AudioManager2.getInstance().play(file.getPath(), playing -> {
                    mPlaying = playing;
                    mTvState.setText(playing ? R.string.collections_playing : R.string.collections_play);
                })) {
                    mTvState.setText(R.string.collections_play_failed);
                }
            }

            @Override
            public void onFailed(Exception e) {
                mTvState.setText(R.string.collections_file_load_failed);
            }
        });
    }
}
