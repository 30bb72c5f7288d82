package com.nd.android.weiboui.business.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the visibility group lists for publishing in shared preferences as JSON, one key for the
 * permitted groups and one for the forbidden groups.
 */
public class PublishTagDao {


    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Replaces the whole list stored under the chosen key. An IOException from serialising is only
     * printed, so the previous value stays in place.
     */
    public void updateCache(List<List<Long>> cuGroups, boolean visibleGroup) {
        try {
            if (visibleGroup) {
                WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(),
                        "microblog_visibility_permission_new", true, JsonUtils.list2jsonStr(cuGroups));
            }else {
                WeiboSpHelper.saveStringPreference(AppFactory.instance().getApplicationContext(),
                        "microblog_visibility_forbid_new", true, JsonUtils.list2jsonStr(cuGroups));
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Returns null when nothing has been stored or the stored text cannot be parsed, so callers
     * must check for null.
     */
    public List<List<Long>> getCache(boolean visibleGroup) {
        List<List<Long>> cuGroups = null;

        try {
            if (visibleGroup) {
                 // readValue catches its own parse errors and returns null, so a corrupt value
                 // gives null rather than reaching the catch below.
                 cuGroups  = readValue(WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(),
                        "microblog_visibility_permission_new", true),
                        new TypeReference<List<List<Long>>>(){});
            }else {
                 cuGroups =  readValue(WeiboSpHelper.getStringPreference(AppFactory.instance().getApplicationContext(),
                        "microblog_visibility_forbid_new", true),
                        new TypeReference<List<List<Long>>>(){});
            }


        } catch (Exception e) {
            try {
                e.printStackTrace();
                return null;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return cuGroups;
    }

    /**
     * Generic method to read a Java object serialized in JSON from a String using
     * Jackson JSON processor.
     *
     * @param <T>
     *            Type information used to determine the type of object to read
     *            from the JSON String.
     * @param json
     *            JSON String to read the Java object from.
     * @param valueTypeRef
     *            Type reference of the object to read.
     * @return Instance of specified type from the JSON String, or null if reading fails.
     */
    private static <T> T readValue(String json, TypeReference<T> valueTypeRef) {
        // Shared by both keys; every failure, including a null json string, comes back as null
        // instead of an exception.
        T t = null;
        try {
            t = objectMapper.readValue(json, valueTypeRef);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
