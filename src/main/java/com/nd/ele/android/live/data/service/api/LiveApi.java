/*
 * Retrofit declarations for the live endpoints: a paged lecturer-room search, room details,
 * provider configs keyed by string, and a value fetch for a room. Each call returns an RxJava
 * Observable.
 */
package com.nd.ele.android.live.data.service.api;

import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LecturerRoomFilterParam;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.model.LiveRoomDetail;
import com.nd.ele.android.live.data.model.PagerResultLecturerRoom;

import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface LiveApi {

    /**
     * The page number and size go in the query string as page_no and page_size, while the filter
     * object is serialized as the request body.
     */
    @POST("/v1/lecturer_room/actions/search")
    Observable<PagerResultLecturerRoom> searchLecturerRoom(@Query("page_no") int pageNo,
                                                           @Query("page_size") int pageSize,
                                                           @Body LecturerRoomFilterParam lecturerRoomFilterParam);

    @GET("/v1/live_rooms/{room_id}")
    Observable<LiveRoomDetail> getRoomDetail(@Path("room_id") String roomId);

    @GET("/v1/live_provider_configs")
    Observable<Map<String, LiveProviderConfig>> getLiveProviderConfigs();

    /**
     * A POST that carries only the room_id query parameter and no body.
     */
    @POST("/v1/live_providers/gensee/actions/get_value")
    Observable<AuthorizationInfo> getKValue(@Query("room_id") String roomId);
}
