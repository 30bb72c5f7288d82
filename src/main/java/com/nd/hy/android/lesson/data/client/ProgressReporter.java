/*
 * Turns a player position into a progress upload for one course. Both report methods build a
 * one-item body stamped with the current time and then pass through session. On the first
 * successful report, session fetches the validation, stores its v_session and creates the study
 * session; after that it reuses the stored session id. The body is hashed with the same mapper the
 * client serializes with.
 */
package com.nd.hy.android.lesson.data.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.hy.android.lesson.data.model.UploadDataParam;
import com.nd.hy.android.lesson.data.model.UserDocumentVo;
import com.nd.hy.android.lesson.data.model.UserVideoVo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Reports a player's progress in one resource of a course: the first report gets the server's leave
 * (validation) and opens a study session, each report then carries the position reached, the leave and
 * the body's SHA-256 (mac_body).
 */
public class ProgressReporter {

    private final ProgressApi mApi;
    private final String mContextId;
    /**
     * Both are set by the first report that gets through session and kept for this reporter's
     * life; later reports reuse them without asking again.
     */
    private String mVSession;
    private String mSessionId;

    /** contextId: the course. */
    public ProgressReporter(ProgressApi api, String contextId) {
        mApi = api;
        mContextId = contextId;
    }

    /** page: from 1. */
    public Observable<UserDocumentVo> reportDocument(String documentId, int page, int pageCount) {
        List<UploadDataParam> body = Collections.singletonList(new UploadDataParam(page, pageCount, now()));
        return session(mApi.createDocumentSession(documentId, mContextId).map(UserDocumentVo::getSessionId))
                .flatMap(sessionId -> mApi.uploadDocumentProgress(sessionId, mVSession, mac(body), body));
    }

    public Observable<UserVideoVo> reportVideo(String videoId, int second, int duration) {
        List<UploadDataParam> body = Collections.singletonList(new UploadDataParam(second, duration, now()));
        return session(mApi.createVideoSession(videoId, mContextId).map(UserVideoVo::getSessionId))
                .flatMap(sessionId -> mApi.uploadVideoProgress(sessionId, mVSession, mac(body), body));
    }

    private Observable<String> session(Observable<String> createSession) {
        // A failed first attempt leaves mSessionId null, so the next report starts over with
        // validation.
        if (mSessionId != null) {
            return Observable.just(mSessionId);
        }
        return mApi.validation()
                .flatMap(validation -> {
                    mVSession = validation.getVSession();
                    return createSession;
                })
                .doOnNext(sessionId -> mSessionId = sessionId);
    }

    /** The hex SHA-256 of the body as it is sent. */
    static String mac(Object body) {
        try {
            // SHA-256 gives 32 bytes, written as 64 lowercase hex digits; %02x prints a byte such
            // as -1 as ff and 10 as 0a.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(LessonClient.getMapper().writeValueAsString(body).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (JsonProcessingException | NoSuchAlgorithmException e) {
            // Thrown inside the report's flatMap, this reaches the subscriber as an error rather
            // than escaping the call.
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared between threads. The time is local, with its offset written in a form such
        // as +0800.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }
}
