// Stand-in for the maker's user-info-view SDK: the name cache, in memory.
package com.nd.sdp.userinfoview.sdk.internal.name;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NameCache implements INameCache {

    private final Map<Long, String> mNames = new ConcurrentHashMap<>();

    @Override
    public String getName(long uid) {
        return mNames.get(uid);
    }

    @Override
    public void putName(long uid, String name) {
        mNames.put(uid, name);
    }

    @Override
    public void deleteName(long uid) {
        mNames.remove(uid);
    }
}
