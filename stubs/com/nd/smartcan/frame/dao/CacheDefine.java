// Stand-in for the smartcan data layer's cache definitions.
package com.nd.smartcan.frame.dao;

import android.os.Handler;

public final class CacheDefine {

    private CacheDefine() {
    }

    /**
     * Told of the cached data and of the server's, or of the error, then that it is done; on the
     * handler it gives (none: where the data was read).
     */
    public interface IDataRetrieveListener<T> {
        void onCacheDataRetrieve(T data, boolean isExpired);

        void onServerDataRetrieve(T data);

        void onException(Exception e);

        void done();

        Handler getCallBackLooperHandler();
    }
}
