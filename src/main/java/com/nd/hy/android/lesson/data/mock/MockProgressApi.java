/*
 * Implements ProgressApi without any network access: every endpoint immediately returns an
 * Observable that emits a single null item and then completes, whatever arguments it receives. The
 * Context is handed to BaseMockData, and no method here reads any of its parameters.
 */
package com.nd.hy.android.lesson.data.mock;

import android.content.Context;

import com.nd.hy.android.lesson.data.client.ProgressApi;
import com.nd.hy.android.lesson.data.model.LiveUploadDataParam;
import com.nd.hy.android.lesson.data.model.StudyReportSession;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UrlReportBody;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.hy.android.lesson.data.model.UserVideoVo;

import java.util.List;

import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class MockProgressApi extends BaseMockData implements ProgressApi {


    /**
     * The context is passed to BaseMockData unchanged; nothing else in this class stores it.
     */
    public MockProgressApi(Context context) {
        super(context);
    }


    /**
     * Subscribers get onNext(null) followed by onCompleted, so code consuming these results must
     * tolerate a null value in place of a session object.
     */
    @Override
    public Observable<StudyReportSession> validation() {
        return Observable.just(null);
    }

    @Override
    public Observable<UserVideoVo> createVideoSession(@Path(VIDEO_ID) String videoId, @Path(CONTEXT_ID) String contextId) {
        return Observable.just(null);
    }

    /**
     * The upload list is ignored, so an empty or null list behaves the same as a full one here.
     */
    @Override
    public Observable<UserVideoVo> uploadVideoProgress(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParamList) {
        return Observable.just(null);
    }

    @Override
    public Observable<UserDocumentVo> createDocumentSession(@Query(DOCUMENT_ID) String documentId, @Query(CONTEXT_ID) String contextId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UserDocumentVo> uploadDocumentProgress(String sessionId, String vSession, String macBody, List<UploadDataParam> uploadDataParamList) {
        return Observable.just(null);
    }

    @Override
    public Observable<UserLiveVo> createLiveSession(String liveId, String contextId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UserLiveVo> uploadLiveProgress(String sessionId, String vSession,
                                                     String macBody, List<LiveUploadDataParam> liveUploadDataParamList) {
        return Observable.just(null);
    }

    @Override
    public Observable<UserUrlVo> createUrlSession(String liveId, String contextId) {
        return Observable.just(null);
    }

    /**
     * As with the other upload calls, the session id, v_session and mac_body values are not
     * checked, so a call made without a created session still completes normally.
     */
    @Override
    public Observable<UserUrlVo> uploadUrlProgress(String sessionId, String vSession,
                                                    String macBody, List<UrlReportBody> liveUploadDataParamList) {
        return Observable.just(null);
    }

}
