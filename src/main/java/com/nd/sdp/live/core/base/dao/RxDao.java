package com.nd.sdp.live.core.base.dao;

import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.smartcan.frame.dao.RestDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The video live component's REST DAO: reads and writes its resource (getResourceUri) as JSON
 * through the smartcan REST DAO, each request an Observable that runs, off the UI thread, when
 * subscribed to.
 */
public abstract class RxDao<T> {

    public static final String QUERY_ORG_ID = "org_id";

    /**
     * One DAO shared by all subclasses. Its resource URI is empty because every call passes a full
     * address.
     */
    private static final Rest REST = new Rest();

    /** The smartcan REST DAO, used with full addresses. */
    private static class Rest extends RestDao<Object> {
        @Override
        protected String getResourceUri() {
            return "";
        }
    }

    protected abstract String getResourceUri();

    @SuppressWarnings("unchecked")
    private Class<T> type() {
        // Reads T from the subclass's extends clause, so a subclass must name T directly, as
        // AppointBroadcastDao does.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /** Reads the resource with the query. */
    public Observable<T> get(Map<String, String> query) {
        final String url = getResourceUri() + query(query);
        // fromCallable waits for a subscriber, and each subscriber sends the request again.
        return Observable.fromCallable(() -> REST.get(url, null, type())).subscribeOn(Schedulers.io());
    }

    /** Reads the resource with the query and the org the lists are kept to. */
    public Observable<T> getAppendOrgid(Map<String, String> query) {
        // Writes org_id into the caller's map, replacing any value already there, so the map must
        // be mutable.
        query.put(QUERY_ORG_ID, SmartLiveSDPManager.instance.getOrgID());
        return get(query);
    }

    /** Posts the body to the address; the answer is read as the DAO's type. */
    protected Observable<T> post(final String url, final Object body) {
        return Observable.fromCallable(() -> REST.post(url, body, null, type())).subscribeOn(Schedulers.io());
    }

    private static String query(Map<String, String> query) {
        StringBuilder text = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                // Keys and values are URL-encoded and a null value goes as "null", e.g. {org_id:
                // "a b"} gives ?org_id=a+b.
                text.append(text.length() == 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
