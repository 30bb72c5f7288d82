/*
 * Process-wide holder for provider configurations. It fetches the full provider-code-to-config map
 * from the live service and keeps it in a soft-referenced cache. getInstance builds the single
 * instance, and the constructor injects DataLayer through AppComponent before any fetch is
 * possible. getLiveProviderConfig serves from the cache when allowed, otherwise fetches and
 * refreshes it through putCache.
 */
package com.nd.ele.android.live.util;

import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.inject.component.AppComponent;

import java.lang.ref.SoftReference;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class LiveProviderConfigManager {

    @Inject
    DataLayer mDataLayer;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static LiveProviderConfigManager sSingleton;
    /**
     * A SoftReference lets the garbage collector drop the map under memory pressure. A cleared
     * reference just leads to a new fetch.
     */
    private SoftReference<Map<String, LiveProviderConfig>> mCache;

    private LiveProviderConfigManager() {
        AppComponent.Instance.get().inject(this);
    }

    public static LiveProviderConfigManager getInstance() {
        if (sSingleton == null) {
            synchronized (LiveProviderConfigManager.class) {
                if (sSingleton == null) {
                    sSingleton = new LiveProviderConfigManager();
                }
            }
        }
        return sSingleton;
    }

    /**
     * With needRefresh false and a cached entry for providerCode, emits that entry at once.
     * Otherwise, including when the cache is cleared or has no such code, it fetches every config,
     * replaces the whole cache and emits the entry for providerCode, which may be null.
     */
    public Observable<LiveProviderConfig> getLiveProviderConfig(final String providerCode, boolean needRefresh) {
        if (!needRefresh && mCache != null) {
            Map<String, LiveProviderConfig> configMap = mCache.get();
            if (configMap != null) {
                LiveProviderConfig liveProviderConfig = configMap.get(providerCode);
                if (liveProviderConfig != null) {
                    return Observable.just(liveProviderConfig);
                }
            }
        }
        return mDataLayer.getLiveService().getLiveProviderConfigs().map(new Func1<Map<String, LiveProviderConfig>, LiveProviderConfig>() {
            @Override
            public LiveProviderConfig call(Map<String, LiveProviderConfig> stringLiveProviderConfigMap) {
                // The whole map is cached, not just this code's entry, so later calls for other
                // provider codes can also skip the network.
                putCache(stringLiveProviderConfigMap);
                return stringLiveProviderConfigMap != null ? stringLiveProviderConfigMap.get(providerCode) : null;
            }
        });
    }

    private void putCache(Map<String, LiveProviderConfig> stringLiveProviderConfigMap) {
        // A null result clears the old reference and then stores a reference to null, so the next
        // call fetches again.
        if (stringLiveProviderConfigMap == null && mCache != null) {
            mCache.clear();
        }
        mCache = new SoftReference<Map<String, LiveProviderConfig>>(stringLiveProviderConfigMap);
    }
}
