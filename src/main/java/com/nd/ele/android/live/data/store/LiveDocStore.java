/*
 * Keeps a per-room map from document id to page path and saves it with DBFlow. One static instance
 * serves the most recently requested room. Asking for another room replaces it, and the new
 * instance reloads that room's row or starts with an empty map.
 */
package com.nd.ele.android.live.data.store;

import android.text.TextUtils;

import com.nd.ele.android.live.data.model.LiveDocPageInfo;
import com.nd.ele.android.live.data.model.LiveDocPageInfo_Table;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zen.android.brite.dbflow.DbflowBrite;

import java.util.HashMap;

public class LiveDocStore {

    private static LiveDocStore sLiveDocStore;
    private String              mRoomId;

    private LiveDocPageInfo mliveDocPageInfo;


    /**
     * A null or empty roomId throws. For example, instance("a") called twice returns the same
     * object, but a call to instance("b") followed by instance("a") builds a new store and queries
     * the database again.
     */
    public static LiveDocStore instance(String roomId){
        if(TextUtils.isEmpty(roomId)) throw new IllegalArgumentException("roomId is null");
        if(sLiveDocStore == null ||
                !sLiveDocStore.mRoomId.equals(roomId)){
            sLiveDocStore = new LiveDocStore(roomId);
        }
        return sLiveDocStore;
    }

    private LiveDocStore(String roomId){
        mRoomId = roomId;
        mliveDocPageInfo = query();
        if(mliveDocPageInfo == null) {
            mliveDocPageInfo = new LiveDocPageInfo(roomId,new HashMap<String, String>());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPagePath(int docID){
        HashMap<String, String> map = mliveDocPageInfo.getPagePaths();
        // Ids are keyed as decimal strings, so docID 7 looks up "7". A missing key returns null,
        // while a null map returns "".
        return map != null ? map.get(String.valueOf(docID)) : "";
    }

    public void putPagePath(int docID,String path){
        // A null or empty path is ignored and nothing is saved. Otherwise the whole record is
        // written back on each put.
        if(!TextUtils.isEmpty(path)){
            HashMap<String, String> map = mliveDocPageInfo.getPagePaths();
            if(map == null){
             map = new HashMap<>();
            }
            map.put(String.valueOf(docID), path);
            mliveDocPageInfo.setPagePaths(map);
            saveToDisk(mliveDocPageInfo);

        }
    }


    private LiveDocPageInfo query() {
        return createQueryObj().querySingle();
    }

    private BaseModelQueriable<LiveDocPageInfo> createQueryObj() {
        return new Select()
                .from(LiveDocPageInfo.class)
                .where(LiveDocPageInfo_Table.room_id.eq(mRoomId));
    }

    private void saveToDisk(LiveDocPageInfo liveDocPageInfo) {
        if (liveDocPageInfo != null) {
            DbflowBrite.save(liveDocPageInfo, new LiveDocPageInfo[0]);
        }
    }

}
