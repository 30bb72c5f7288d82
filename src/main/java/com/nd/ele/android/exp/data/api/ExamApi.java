package com.nd.ele.android.exp.data.api;

import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserExamSessionPage;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * The exam server: a user's attempts, their papers and answers.
 */
public interface ExamApi {

    /** The user's submitted attempts at the exam, newest first. */
    @GET("/v1/exams/{exam_id}/user_exam_sessions")
    Observable<UserExamSessionPage> getUserExamSessions(@Path("exam_id") String examId,
                                                        @Query("offset") int offset, @Query("limit") int limit);

    /**
     * One attempt by its id.
     */
    @GET("/v1/user_exam_sessions/{session_id}")
    Observable<UserExamSession> getUserExamSession(@Path("session_id") String sessionId);

    /**
     * Fetches the attempt's paper, which holds its title and its questions with their options.
     */
    @GET("/v1/user_exam_sessions/{session_id}/paper")
    Observable<StartAnswerInfo> startAnswer(@Path("session_id") String sessionId);

    /** Hands the answers in (question id to the option chosen) and gets them marked. */
    @POST("/v1/user_exam_sessions/{session_id}/answers")
    Observable<UserPaperAnswer> submitAnswers(@Path("session_id") String sessionId, @Body Map<String, String> answers);
}
