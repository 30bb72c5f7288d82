/*
 * Declares the course server's request for a course's resources; Retrofit puts the course id into
 * the path and returns the parsed list as an Observable.
 */
package com.nd.hy.android.lesson.data.client;

import com.nd.hy.android.lesson.core.model.resource.PlatformResource;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import rx.Observable;

/**
 * The course server's course contents.
 */
public interface CourseApi {

    @GET("/v1/courses/{course_id}/resources")
    Observable<List<PlatformResource>> getResources(@Path("course_id") String courseId);
}
