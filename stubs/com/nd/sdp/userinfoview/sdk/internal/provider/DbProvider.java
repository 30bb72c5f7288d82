// Stand-in for the maker's user-info-view SDK's store: the templates and the users' data items
// that its server would send. The server can't be had, so they are kept in memory, put there with
// saveTemplate and saveUserData.
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.text.TextUtils;

import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbProvider {

    private static final Map<String, BizTemplate> sTemplates = new LinkedHashMap<>();
    private static final List<DBUserData> sUserData = new ArrayList<>();

    public void saveTemplate(BizTemplate template) {
        synchronized (sTemplates) {
            sTemplates.put(template.getTemplateId(), template);
        }
    }

    /** Keeps the item of the user, in place of the one kept before. */
    public void saveUserData(DBUserData data) {
        synchronized (sUserData) {
            Iterator<DBUserData> items = sUserData.iterator();
            while (items.hasNext()) {
                DBUserData item = items.next();
                if (item.getUid() == data.getUid() && item.getItemId().equals(data.getItemId())) {
                    items.remove();
                }
            }
            sUserData.add(data);
        }
    }

    public BizTemplate getTemplate(String templateId) {
        synchronized (sTemplates) {
            return sTemplates.get(templateId);
        }
    }

    /** The user's items from the source; all of them for an empty source. */
    public List<DBUserData> getUserDataBySourceType(long uid, String sourceType) {
        List<DBUserData> found = new ArrayList<>();
        synchronized (sUserData) {
            for (DBUserData item : sUserData) {
                if (item.getUid() == uid && (TextUtils.isEmpty(sourceType) || sourceType.equals(item.getSourceType()))) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** The user's item, or null. */
    public DBUserData getUserData(long uid, String itemId) {
        synchronized (sUserData) {
            for (DBUserData item : sUserData) {
                if (item.getUid() == uid && item.getItemId().equals(itemId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The ids of the templates that show any of the items. */
    public List<String> getTemplateIdList(List<String> itemIdList) {
        List<String> ids = new ArrayList<>();
        synchronized (sTemplates) {
            for (BizTemplate template : sTemplates.values()) {
                for (String itemId : itemIdList) {
                    if (template.getItemIds().contains(itemId)) {
                        ids.add(template.getTemplateId());
                        break;
                    }
                }
            }
        }
        return ids;
    }

    public List<BizTemplate> getRefreshTemplates(List<TemplateRequest> requests) {
        List<BizTemplate> templates = new ArrayList<>();
        for (TemplateRequest request : requests) {
            BizTemplate template = getTemplate(request.mTemplateId);
            if (template != null) {
                templates.add(template);
            }
        }
        return templates;
    }
}
