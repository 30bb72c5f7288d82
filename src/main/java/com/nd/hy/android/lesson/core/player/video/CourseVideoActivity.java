/*
 * Plays one course resource's stream in the player view and reports the position reached to the
 * progress server. start puts the course id and the resource into the intent, and the base fills
 * the @Restore fields from them before afterCreate runs. afterCreate builds the reporter and the
 * player, starts playback and sends a first report whose progress is shown. When the screen is
 * finishing, onStop sends a last report whose success is not shown.
 */
package com.nd.hy.android.lesson.core.player.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.model.resource.PlatformResource;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.data.client.LessonClient;
import com.nd.hy.android.lesson.data.client.ProgressReporter;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.plugins.entry.ContentPlugin;
import com.nd.sdp.ele.android.video.plugins.loading.LoadingPlugin;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The video player of a course's video or audio stream, with the content and loading plug-ins. It
 * reports the second reached to the course server as playing starts and as the screen is left.
 */
public class CourseVideoActivity extends BaseCourseActivity {

    private static final String COURSE_ID = "course_id";
    private static final String RESOURCE = "resource";

    @Restore(COURSE_ID)
    String mCourseId;
    @Restore(RESOURCE)
    PlatformResource mResource;
    private VideoPlayer mVideoPlayer;
    private ProgressReporter mProgressReporter;

    public static void start(Context context, String courseId, PlatformResource resource) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(RESOURCE, resource);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_video;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitle(mResource.getTitle());
        // One reporter per screen, so the study session opened by the first report is reused by
        // the one sent on leaving.
        mProgressReporter = new ProgressReporter(LessonClient.getProgressApi(), mCourseId);
        mVideoPlayer = new VideoPlayer(this, (ViewGroup) findViewById(R.id.fl_player), Arrays.asList(
                new PluginEntry(ContentPlugin.class.getName(), R.layout.plt_vd_content),
                new PluginEntry(LoadingPlugin.class.getName(), R.layout.plt_vd_loading)));
        mVideoPlayer.play(mResource.getUrl());
        report(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports only when the screen is being closed; going to the background or behind another
        // screen sends nothing.
        if (isFinishing()) {
            report(false);
        }
    }

    private void report(boolean show) {
        TextView progress = (TextView) findViewById(R.id.tv_progress);
        // The position is read from the player at the moment of the call. The request runs on the
        // io scheduler and its answer comes back on the main thread, where a failure's message
        // replaces the progress text whether or not show is set.
        mProgressReporter.reportVideo(mResource.getUuid(), mVideoPlayer.getPosition(), mResource.getDuration())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    if (show) {
                        progress.setText(getString(R.string.ele_lesson_progress, vo.getProgress()));
                    }
                }, throwable -> progress.setText(throwable.getMessage()));
    }
}
