package com.nd.module_collections.sdk.http;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.result.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.result.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.result.ResultPostSources;
import com.nd.module_collections.sdk.model.result.ResultTagList;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.ucsdkadapter.UCManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites server's requests. The server keeps the favourites of the signed-in user, whom
 * each request names (X-User-Id); an answer other than 2xx throws ResourceException with its status
 * and the server's message, a failed connection one with the connection-failed status.
 */
public class CollectionsHttpCom {

    private CollectionsHttpCom() {
    }

    public static Favorite postAddFavorite(Favorite favorite) throws ResourceException {
        return request("POST", "/favorites", favorite, Favorite.class);
    }

    public static void deleteFavorite(String favId) throws ResourceException {
        request("DELETE", "/favorites/" + encode(favId), null, null);
    }

    /** A page of the user's favourites, those with the tag when one is given. */
    public static ResultGetFavoriteList getFavoriteList(String tagName, String currentUid, int offset, int limit)
            throws ResourceException {
        return getFavoriteList(tagName, null, null, offset, limit);
    }

    /** A page of the user's favourites with the tag, in one of the catalogs and of one of the types given. */
    public static ResultGetFavoriteList getFavoriteList(String tag, List<String> catalogIds, List<String> types,
                                                        int offset, int limit) throws ResourceException {
        String query = "?offset=" + offset + "&limit=" + limit;
        if (!TextUtils.isEmpty(tag)) {
            query += "&tag=" + encode(tag);
        }
        if (catalogIds != null && !catalogIds.isEmpty()) {
            query += "&catalog_ids=" + encode(TextUtils.join(",", catalogIds));
        }
        if (types != null && !types.isEmpty()) {
            query += "&types=" + encode(TextUtils.join(",", types));
        }
        return request("GET", "/favorites" + query, null, ResultGetFavoriteList.class);
    }

    public static ResultGetFavoriteList getFavoriteListByTag(String tagName, int offset, int limit)
            throws ResourceException {
        return getFavoriteList(tagName, null, null, offset, limit);
    }

    /** The favourite status of the sources. */
    public static ResultPostSources postSources(List<String> sourceIds) throws ResourceException {
        return request("POST", "/favorites/sources", sourceIds, ResultPostSources.class);
    }

    /** A page of the user's tags. */
    public static ResultTagList getUserFavoriteTag(String currentUid, int offset, int limit) throws ResourceException {
        return request("GET", "/tags?offset=" + offset + "&limit=" + limit, null, ResultTagList.class);
    }

    /** All the user's tags. */
    public static ResultTagList getTagList() throws ResourceException {
        return request("GET", "/tags", null, ResultTagList.class);
    }

    /** Adds and removes tags of the favourite (or of each of the comma-separated favourites); the favourite as it is then. */
    public static Favorite editFavoriteTag(String favId, List<String> add, List<String> delete)
            throws ResourceException {
        Map<String, List<String>> body = new HashMap<String, List<String>>();
        body.put("add", add);
        body.put("delete", delete);
        return request("PUT", "/favorites/" + encode(favId) + "/tags", body, Favorite.class);
    }

    /** Adds the tags to the favourite (or to each of the comma-separated favourites); the favourite as it is then. */
    public static Favorite addFavoriteTag(String favId, List<String> tags) throws ResourceException {
        return editFavoriteTag(favId, tags, Collections.<String>emptyList());
    }

    /** A page of the users who keep the source, ordered as orderBy says when it is given. */
    public static ResultGetUsersBySourceId getUsersBySourceId(String sourceId, int offset, int limit, String orderBy)
            throws ResourceException {
        String query = "?offset=" + offset + "&limit=" + limit;
        if (!TextUtils.isEmpty(orderBy)) {
            query += "&orderby=" + encode(orderBy);
        }
        return request("GET", "/sources/" + encode(sourceId) + "/users" + query, null,
                ResultGetUsersBySourceId.class);
    }

    private static String encode(String text) throws ResourceException {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), e.toString(), e);
        }
    }

    private static <T> T request(String method, String path, Object body, Class<T> type) throws ResourceException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CollectionsConfig.INSTANCE.getHost() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept-Language", ClientResourceUtils.getMafAcceptLanguage());
            connection.setRequestProperty("X-User-Id", String.valueOf(UCManager.getInstance().getCurrentUserId()));
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(Json2Std.getObectMapper().writeValueAsBytes(body));
                }
            }
            int code = connection.getResponseCode();
            String text = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 400) {
                throw new ResourceException(code, messageOf(text, code), null);
            }
            return type == null || text.isEmpty() ? null : Json2Std.getObectMapper().readValue(text, type);
        } catch (JsonProcessingException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), e.toString(), e);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode(),
                    AppContextUtils.getContext().getString(R.string.waf_status_network_connection_failed), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The message of the server's error body, else the status. */
    private static String messageOf(String text, int code) {
        try {
            String message = new JSONObject(text).optString("message");
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        } catch (JSONException e) {
            // not a JSON error body
        }
        return "HTTP " + code;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
