/*
 * Lists a course's resources by title and opens the one tapped. afterCreate shows a loading text
 * and asks the course server in the background. show fills both the resource list and the adapter
 * from the answer, and a tap maps the row position back to its resource through that list.
 */
package com.nd.hy.android.lesson.core.views.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.model.resource.PlatformResource;
import com.nd.hy.android.lesson.core.player.reader.DocPlayerActivity;
import com.nd.hy.android.lesson.core.player.video.CourseVideoActivity;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.data.client.LessonClient;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A course's resources from the course server; a document opens in the document player, a video or
 * audio stream in the video player.
 */
public class CourseActivity extends BaseCourseActivity {

    @Restore("course_id")
    String mCourseId;
    private TextView mTvStatus;
    /**
     * Kept in the same order as the adapter's titles, so a row's position indexes its resource
     * here.
     */
    private final List<PlatformResource> mResources = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitle(R.string.ele_lesson_course);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        ListView list = (ListView) findViewById(R.id.lv_resources);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(mResources.get(position)));
        mTvStatus.setText(R.string.ele_lesson_loading);
        mSubscription = LessonClient.getCourseApi().getResources(mCourseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, throwable -> mTvStatus.setText(throwable.getMessage()));
    }

    private void show(List<PlatformResource> resources) {
        mResources.clear();
        mResources.addAll(resources);
        mAdapter.clear();
        for (PlatformResource resource : resources) {
            mAdapter.add(resource.getTitle());
        }
        // An empty answer leaves the status visible with the empty text, while any resource hides
        // it. A failed request instead leaves the status showing the error message.
        mTvStatus.setText(resources.isEmpty() ? getString(R.string.ele_lesson_course_empty) : "");
        mTvStatus.setVisibility(resources.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void open(PlatformResource resource) {
        // Only TYPE_DOCUMENT goes to the document player; every other type, video, audio or
        // anything else, goes to the video player. The course id is passed on with the resource.
        if (PlatformResource.TYPE_DOCUMENT.equals(resource.getType())) {
            DocPlayerActivity.start(this, mCourseId, resource);
        } else {
            CourseVideoActivity.start(this, mCourseId, resource);
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps a late answer from touching this screen's
        // views after it is gone. The field is null only if afterCreate never reached the request.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
