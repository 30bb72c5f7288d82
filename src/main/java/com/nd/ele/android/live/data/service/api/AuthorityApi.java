/*
 * A Retrofit GET endpoint returning LiveKInfo, which sends the room id as the schedule_id query
 * parameter.
 */
package com.nd.ele.android.live.data.service.api;

import com.nd.ele.android.live.data.model.LiveKInfo;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface AuthorityApi {

    @GET("/v1/kvalues")
    Observable<LiveKInfo> getLiveKInfo(@Query("schedule_id") String roomId);
}
