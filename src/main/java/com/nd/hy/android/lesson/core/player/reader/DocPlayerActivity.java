/*
 * Builds the document's download task and starts it off the main thread. It then hands the task to
 * OfflineDocResourceGetter on the main thread, with this screen serving as both the container and
 * the loading listener. The listener callbacks update a single status line. When loading
 * completes, the page reached is reported through ProgressReporter and the progress returned by
 * the server is shown. Every subscription goes into one composite that onDestroy clears, so no
 * result reaches the views after the screen is gone.
 */
package com.nd.hy.android.lesson.core.player.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.download.DownloadHelper;
import com.nd.hy.android.lesson.core.model.resource.PlatformResource;
import com.nd.hy.android.lesson.core.player.ICoursePlayerContainer;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.lesson.data.client.LessonClient;
import com.nd.hy.android.lesson.data.client.ProgressReporter;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.uc.ucsdkadapter.UCManager;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The document player: downloads a course document, opens it through OfflineDocResourceGetter (an
 * HTML5 or SVG document goes on to the web view) and reports the page reached to the course server.
 */
public class DocPlayerActivity extends BaseCourseActivity implements ICoursePlayerContainer, OnDocLoadingListener {

    private static final String COURSE_ID = "course_id";
    private static final String RESOURCE = "resource";

    /**
     * These keys match the extras that start puts in.
     */
    @Restore(COURSE_ID)
    String mCourseId;
    @Restore(RESOURCE)
    PlatformResource mResource;
    private TextView mTvStatus;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public static void start(Context context, String courseId, PlatformResource resource) {
        Intent intent = new Intent(context, DocPlayerActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(RESOURCE, resource);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_doc_player;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setTitle(mResource.getTitle());
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvStatus.setText(R.string.ele_lesson_downloading);
        // Building the task and calling DownloadManager.download both run on an io thread. A
        // failure in either, such as a document with an empty host list, goes to the error
        // handler, which shows the failure text followed by the exception's message.
        mSubscriptions.add(Observable.fromCallable(() -> {
                    DownloadTask task = DownloadHelper.createDocumentTask(this, mResource);
                    DownloadManager.download(task);
                    return task;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> new OfflineDocResourceGetter(String.valueOf(UCManager.getInstance().getCurrentUserId()),
                                new ResourceProvider(mResource, -1), this).load(this, task),
                        throwable -> mTvStatus.setText(getString(R.string.ele_lesson_download_failed) + throwable.getMessage())));
    }

    @Override
    public Activity getActivity() {
        // Returns null once the screen is destroyed, so callers that outlive it can tell it is
        // gone.
        return isDestroyed() ? null : this;
    }

    @Override
    public void onDocLoading(int progress) {
        mTvStatus.setText(getString(R.string.ele_lesson_doc_loading, progress));
    }

    /** Shows what the reader opened; a PDF counts as one page here, pictures one a page. */
    @Override
    public void onDocLoadingComplete(Document document) {
        // The current page is 0-based, hence the +1. On the third of 10 pictures curPage is 2, so
        // "3 of 10" is shown and reported. For a PDF the file name comes from the document's uri
        // and the count is 1.
        int pageCount = document.getDocType() == Document.Type.PDF ? 1 : document.getPageList().size();
        int page = document.getCurPage() + 1;
        mTvStatus.setText(getString(R.string.ele_lesson_doc_page, document.getDocType().name(),
                new File(document.getDocType() == Document.Type.PDF ? document.getDocUri()
                        : document.getPageList().get(page - 1).getPageUrl()).getName(), page, pageCount));
        // Each completed load adds another report to the composite. The progress line shows either
        // the progress the server returns or the error message.
        mSubscriptions.add(new ProgressReporter(LessonClient.getProgressApi(), mCourseId)
                .reportDocument(mResource.getUuid(), page, pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> ((TextView) findViewById(R.id.tv_progress))
                                .setText(getString(R.string.ele_lesson_progress, vo.getProgress())),
                        throwable -> ((TextView) findViewById(R.id.tv_progress)).setText(throwable.getMessage())));
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        mTvStatus.setText(R.string.ele_lesson_doc_failed);
    }

    @Override
    protected void onDestroy() {
        // clear unsubscribes every pending download and report, so none of their callbacks touch
        // the views after the screen is destroyed.
        mSubscriptions.clear();
        super.onDestroy();
    }
}
