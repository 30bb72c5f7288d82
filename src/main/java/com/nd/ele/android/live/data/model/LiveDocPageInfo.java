/*
 * A DBFlow model row that pairs a room id with a raw HashMap of page paths. Its adapter stores
 * roomId as the primary key and turns the map into TEXT through HashMapConverter.
 */
package com.nd.ele.android.live.data.model;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.HashMap;

public class LiveDocPageInfo extends BaseModel {

    private String roomId;

    private HashMap pagePaths;

    public LiveDocPageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Keeps the given map reference rather than a copy.
     */
    public LiveDocPageInfo(String roomId, HashMap pagePaths) {
        this.roomId = roomId;
        this.pagePaths = pagePaths;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public HashMap getPagePaths() {
        return pagePaths;
    }

    public void setPagePaths(HashMap pagePaths) {
        this.pagePaths = pagePaths;
    }
}
