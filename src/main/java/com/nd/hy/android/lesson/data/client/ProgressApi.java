/*
 * Declares the Retrofit endpoints for reporting learning progress on four content kinds: video,
 * document, url and live. Each kind has a pair of calls. One is a POST under /v1/session/ that
 * takes the content id and a context id as query parameters. The other is a POST under
 * /v1/sessions/{session_id}/ that sends a list of progress records as the request body, together
 * with the v_session and mac_body query values. The string constants are the parameter names
 * shared by these annotations, and validation is a separate GET with no arguments. Every method
 * returns an rx Observable, so a request is made only when it is subscribed.
 */
package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.lesson.data.model.LiveUploadDataParam;
import com.nd.hy.android.lesson.data.model.StudyReportSession;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UrlReportBody;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.model.UserLiveVo;
import com.nd.hy.android.lesson.data.model.UserUrlVo;
import com.nd.hy.android.lesson.data.model.UserVideoVo;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * 课程进度服务
 */
public interface ProgressApi {

    /**
     * These constants are used verbatim as the query and path parameter names, so changing one
     * changes what the server receives for every method that uses it.
     */
    String VIDEO_ID     = "video_id";
    String DOCUMENT_ID  = "document_id";
    /**
     * Must stay equal to the {session_id} placeholder in the upload paths, because Retrofit binds
     * a Path parameter by that exact name and fails on a mismatch.
     */
    String SESSION_ID   = "session_id";
    String LIVE_ID      = "live_id";
    String URL_ID       = "url_id";
    /**
     * V_SESSION and MAC_BODY are sent only by the four upload calls, alongside the session id in
     * the path.
     */
    String V_SESSION    = "v_session";
    String MAC_BODY     = "mac_body";
    /**
     * Sent by each of the four create calls together with that kind's own id key.
     */
    String CONTEXT_ID   = "context_id";

    /**
     * 服务器校验
     */
    @GET("/v1/session/validations")
    Observable<StudyReportSession> validation();

    /**
     * 根据视频id与上下文id生成播放session
     */
    @POST("/v1/session/videos")
    Observable<UserVideoVo> createVideoSession(@Query(VIDEO_ID) String videoId, @Query(CONTEXT_ID) String contextId);

    /**
     * 上报视频观看进度
     * @param sessionId 播放session id
     */
    @POST("/v1/sessions/{session_id}/videos")
    Observable<UserVideoVo> uploadVideoProgress(@Path(SESSION_ID) String sessionId,
                                          @Query(V_SESSION) String vSession,
                                          @Query(MAC_BODY) String macBody,
                                          @Body List<UploadDataParam> uploadDataParamList);

    /**
     * 根据文档id与上下文id生成session
     */
    @POST("/v1/session/documents")
    Observable<UserDocumentVo> createDocumentSession(@Query(DOCUMENT_ID) String documentId, @Query(CONTEXT_ID) String contextId);

    /**
     * 上报文档学习进度
     * @param sessionId session id
     */
    @POST("/v1/sessions/{session_id}/documents")
    Observable<UserDocumentVo> uploadDocumentProgress(@Path(SESSION_ID) String sessionId,
                                          @Query(V_SESSION) String vSession,
                                          @Query(MAC_BODY) String macBody,
                                          @Body List<UploadDataParam> uploadDataParamList);

    /**
     * 根据url id与上下文id生成session
     */
    @POST("/v1/session/urls")
    Observable<UserUrlVo> createUrlSession(@Query(URL_ID) String urlId, @Query(CONTEXT_ID) String contextId);

    /**
     * 上报url进度
     * @param sessionId session id
     */
    @POST("/v1/sessions/{session_id}/urls")
    Observable<UserUrlVo> uploadUrlProgress(@Path(SESSION_ID) String sessionId,
                                                                    @Query(V_SESSION) String vSession,
                                                                    @Query(MAC_BODY) String macBody,
                                                                    @Body List<UrlReportBody> liveUploadDataParamList);

    /**
     * 根据直播id与上下文id生成session
     */
    @POST("/v1/session/lives")
    Observable<UserLiveVo> createLiveSession(@Query(LIVE_ID) String liveId, @Query(CONTEXT_ID) String contextId);

    /**
     * 上报直播学习进度
     * @param sessionId session id
     */
    @POST("/v1/sessions/{session_id}/lives")
    Observable<UserLiveVo> uploadLiveProgress(@Path(SESSION_ID) String sessionId,
                                                                @Query(V_SESSION) String vSession,
                                                              @Query(MAC_BODY) String macBody,
                                                              @Body List<LiveUploadDataParam> liveUploadDataParamList);

}
