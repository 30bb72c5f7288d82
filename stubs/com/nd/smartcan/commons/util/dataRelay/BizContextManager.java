// Stand-in for the smartcan business-context relay: the business contexts made in this
// application, found by their ids.
package com.nd.smartcan.commons.util.dataRelay;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BizContextManager {
    private static final BizContextManager INSTANCE = new BizContextManager();
    private final Map<String, IBizContext> mContexts = new ConcurrentHashMap<>();

    public static BizContextManager getInstance() {
        return INSTANCE;
    }

    public IBizContext createBizContext() {
        final String id = UUID.randomUUID().toString();
        final Map<String, String> values = new ConcurrentHashMap<>();
        IBizContext context = new IBizContext() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getValue(String key) {
                return values.get(key);
            }

            @Override
            public void putValue(String key, String value, BizConstant.BizFlag flag) {
                if (value != null) {
                    values.put(key, value);
                }
            }
        };
        mContexts.put(id, context);
        return context;
    }

    /** The context of the id; null when there is none. */
    public IBizContext getBizContext(String id) {
        return id == null ? null : mContexts.get(id);
    }
}
