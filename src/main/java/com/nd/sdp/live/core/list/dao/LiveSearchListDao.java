/*
 * Builds the query for a keyword search of live broadcasts and sends it through the RxDao base
 * class to the common query endpoint on the live server host. get fills fixed values for status,
 * follow status, appointment status and sort order. It then adds paging, the organisation id and
 * an optional catalog. Finally it picks getAppendOrgid or get depending on whether organisation
 * quarantine is enabled.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * 搜索直播
 * <p/>
 */
public class LiveSearchListDao extends RxDao<LiveSearchList> {
    /**
     * Query parameter names sent to the server; the dollar-prefixed ones carry paging.
     */
    public static final String GET_QUERY_KEY = "key";
    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";
    public static final String GET_QUERY_IF_COUNT = "if_count";
    public static final String GET_QUERY_STATUS = "status";
    public static final String GET_QUERY_FOLLOW_STATUS = "follow_status";
    public static final String GET_QUERY_APPOINT_STATUS = "appoint_status";
    public static final String GET_QUERY_ORG = "org";
    public static final String GET_QUERY_SORT = "sort";
    public static final String GET_QUERY_CATALOG_ID = "catalog_id";


    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/common_querys";
    }

    /**
     * 关键字模糊查询
     *
     * @param key 关键字
     * @param offset 分页起始位置
     * @param pagesize 分页截取条数
     */
    public Observable<LiveSearchList> get(String key, int offset, int pagesize, int catalog_id){

        ArrayMap<String, String> query = new ArrayMap<>();
        query.put(GET_QUERY_KEY, key);
        query.put(GET_QUERY_OFFSET, String.valueOf(offset));
        query.put(GET_QUERY_LIMIT, String.valueOf(pagesize));
        // Asks the server to include a total count along with the page.
        query.put(GET_QUERY_IF_COUNT, "true");
        query.put(GET_QUERY_STATUS, "100,110,120,200,300,1000");
        query.put(GET_QUERY_FOLLOW_STATUS, "2");
        query.put(GET_QUERY_APPOINT_STATUS, "2");
        query.put(GET_QUERY_SORT, "0");//排序规则，正值 升序  负值  降序

        // Concatenation with an empty string turns the org id into text, sent whatever getOrgID
        // returns.
        query.put(GET_QUERY_ORG, SmartLiveSDPManager.instance.getOrgID() + "");
        // The catalog filter is sent only for positive ids, so zero or a negative value means no
        // catalog restriction.
        if(catalog_id > 0)
            query.put(GET_QUERY_CATALOG_ID, String.valueOf(catalog_id));

        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query): get(query);
    }
}
