// Stand-in for the maker's single user-info-view library: the refresh requests for changed items,
// and the event that tells a refresh is over.
package com.nd.sdp.userinfoview.single.utils;

import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Util {

    /** The event (with success, uid and source_type) that ends a refresh. */
    public static final String EVENT_REFRESH_FINISH = "uiv_event_refresh_finish";

    private Util() {
    }

    /** A request for each template, for all of its items. */
    public static List<Request> getRequestsFromTemplate(List<DBUserData> userData, List<BizTemplate> templates) {
        List<Request> requests = new ArrayList<>();
        for (BizTemplate template : templates) {
            requests.add(new Request(template.getTemplateId(), Collections.<String, String>emptyMap(),
                    new ArrayList<>(template.getItemIds())));
        }
        return requests;
    }

    /** A request for each template, for the changed items that it shows. */
    public static List<Request> getRequestsFromSourceData(List<DBUserData> userData, List<String> templateIds) {
        DbProvider dbProvider = new DbProvider();
        List<Request> requests = new ArrayList<>();
        for (String templateId : templateIds) {
            BizTemplate template = dbProvider.getTemplate(templateId);
            List<String> itemIds = new ArrayList<>();
            for (DBUserData item : userData) {
                if (template != null && template.getItemIds().contains(item.getItemId())
                        && !itemIds.contains(item.getItemId())) {
                    itemIds.add(item.getItemId());
                }
            }
            requests.add(new Request(templateId, Collections.<String, String>emptyMap(), itemIds));
        }
        return requests;
    }

    public static void triggerRefreshFinishEvent(boolean success, String uid, String sourceType) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("success", success);
        param.put("uid", uid);
        param.put("source_type", sourceType);
        AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(), EVENT_REFRESH_FINISH, param);
    }
}
