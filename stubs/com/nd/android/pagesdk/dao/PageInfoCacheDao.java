// Stand-in for the page SDK: reads a page of a business type by name, from the cache (kept by the
// cache key the caller adds) and from the page server. The server can't be had and nothing makes
// pages, so the server's answer is an empty page, which is what the cache then keeps.
package com.nd.android.pagesdk.dao;

import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.HashMap;
import java.util.Map;

public class PageInfoCacheDao {
    private static final Map<String, PageInfo> sCache = new HashMap<>();

    /** Adds to the cache key (the user, say). */
    public interface CacheExtraKey {
        String getCacheExtraKey();
    }

    /** Adds to the page server's address (there is no server here). */
    public interface ExtendUrl {
        String getExtentUri(String baseUrl);
    }

    private final String mKey;
    private CacheExtraKey mExtraKey;

    public PageInfoCacheDao(String bizType, String pageName) {
        mKey = bizType + "/" + pageName;
    }

    public PageInfoCacheDao(String bizType, String pageName, ExtendUrl extendUrl) {
        this(bizType, pageName);
    }

    public void setCacheExtraKey(CacheExtraKey extraKey) {
        mExtraKey = extraKey;
    }

    /** Tells the listener the cached page (when there is one), then the server's, then that it is done. */
    @SuppressWarnings("unchecked")
    public void get(IDataRetrieveListener listener, Map<String, Object> args, boolean notifyMode) {
        String key = mKey + (mExtraKey == null ? "" : "/" + mExtraKey.getCacheExtraKey());
        PageInfo cached;
        PageInfo server = new PageInfo();
        synchronized (sCache) {
            cached = sCache.get(key);
            sCache.put(key, server);
        }
        if (cached != null) {
            listener.onCacheDataRetrieve(cached, true);
        }
        listener.onServerDataRetrieve(server);
        listener.done();
    }

    public void clearListCache() {
        synchronized (sCache) {
            for (String key : sCache.keySet().toArray(new String[0])) {
                if (key.startsWith(mKey)) {
                    sCache.remove(key);
                }
            }
        }
    }

    public void clearDetailCache() {
        clearListCache();
    }
}
