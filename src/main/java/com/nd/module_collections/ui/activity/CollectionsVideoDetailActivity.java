/*
 * Shows the cover and the duration and size line, then plays the favourite's file in place. play,
 * which is reached from the play label or from the more dialog, asks FavoriteFileLoader for the
 * file and reports the progress on the label. When the file arrives, the cover gives way to the
 * VideoView and playback starts. Pausing the screen stops playback.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CsUrlUtils;
import com.nd.module_collections.ui.utils.FavoriteFileLoader;
import com.nd.module_collections.ui.utils.image.ImageUtils2;
import com.nd.module_collections.ui.widget.CollectionsDetailDialog;

import java.io.File;

/**
 * The detail of a video favourite: its cover, length and size; play (or open) downloads the video
 * once and plays it here. Forward and delete.
 */
public class CollectionsVideoDetailActivity extends CollectionsMultiMediaBaseDetailActivity {

    private VideoView mVideoView;
    private ImageView mCover;
    private TextView mPlay;
    private Favorite mFavorite;

    @Override
    protected int getLayoutResId() {
        return R.layout.collections_detail_video;
    }

    @Override
    protected void setupViews() {
        mVideoView = (VideoView) findViewById(R.id.vv_collections_detail_video);
        mCover = (ImageView) findViewById(R.id.iv_collections_detail_cover);
        mPlay = (TextView) findViewById(R.id.tv_collections_detail_play);
        mPlay.setOnClickListener(v -> play());
    }

    @Override
    protected void loadContent() {
        mFavorite = getIntent().getParcelableExtra("favorite");
        setHeaderInfo(mFavorite.icon, mFavorite.title, mFavorite.update_time);
        // Without a capture the cover stays empty. The thumbnail is requested at size 480.
        if (mFavorite.content.capture != null) {
            ImageUtils2.showImage(mCover, CsUrlUtils.getThumbnailUrl(mFavorite.content.capture.image, 480));
        }
        ((TextView) findViewById(R.id.tv_collections_detail_video_info)).setText(getString(
                R.string.collections_video_info, CommonUtils.formatDuration(mFavorite.content.dura),
                CommonUtils.formatFileSize(mFavorite.content.size)));
        bindFavorite(mFavorite, this);
    }

    @Override
    protected void showMoreDialog() {
        // The dialog's extra action is play, the same as tapping the play label.
        showActionsDialog(CollectionsDetailDialog.TYPE_VIDEO, mFavorite, this::play);
    }

    private void play() {
        // The label reads loading until one of the two callbacks replaces it.
        mPlay.setText(R.string.collections_file_loading);
        FavoriteFileLoader.load(this, mFavorite, new FavoriteFileLoader.Callback() {
            @Override
            public void onLoaded(File file) {
                // The cover is hidden and the video takes its place.
                mCover.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.setVideoPath(file.getPath());
                mVideoView.start();
                mPlay.setText(R.string.collections_playing);
            }

            @Override
            public void onFailed(Exception e) {
                mPlay.setText(R.string.collections_file_load_failed);
            }
        });
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground, and play has to be used again
        // to restart it.
        mVideoView.stopPlayback();
        super.onPause();
    }
}
