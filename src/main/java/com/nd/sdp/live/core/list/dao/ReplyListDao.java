/*
 * Fetches a page of replays from the replay server host through the RxDao base class. It sends
 * offset and limit, plus a catalog id unless categoryId is -1, and the organisation-quarantine
 * setting decides whether getAppendOrgid or get performs the request.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class ReplyListDao extends RxDao<ReplayList> {

    public static final String GET_QUERY_TAG = "tag";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_COUNT = "count";
    public static final String GET_QUERY_CATALOG_ID = "catalog_id";



    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays";
    }

    public Observable<ReplayList> getListData(int offset, int pagesize, String tagName, int categoryId) {
        ArrayMap<String, String> query = new ArrayMap<>();

        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));

        // Only -1 means no catalog filter; every other value, including 0, is sent.
        if(categoryId != -1){
            query.put(GET_QUERY_CATALOG_ID, categoryId+"");
        }

        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query): get(query);
    }
}
