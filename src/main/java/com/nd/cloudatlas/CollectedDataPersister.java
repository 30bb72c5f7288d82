package com.nd.cloudatlas;

import android.content.Context;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DataItem;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.persist.IPersist;
import com.nd.cloudatlas.persist.SharedPreferencePersist;
import com.nd.cloudatlas.persist.sqlite.CollectedDataDao;

/**
 * Keeps what the SDK collects until it is sent: the records in SQLite, and the server config and
 * SDK version through IPersist.
 */
public final class CollectedDataPersister {

    private static IPersist sPersist;
    private static CollectedDataDao sDao;
    private static ServeConfig sServeConfig;

    private CollectedDataPersister() {
    }

    /** Opens the stores of the app's context. */
    static synchronized void init(Context context) {
        // init must run before any other method here: the rest use sPersist and sDao without a
        // null check and throw NullPointerException until then.
        sPersist = new SharedPreferencePersist(context);
        sDao = new CollectedDataDao(context);
    }

    static IPersist getPersist() {
        return sPersist;
    }

    /**
     * Held in memory only; persistServeConfig writes it out.
     */
    static void setServeConfig(ServeConfig serveConfig) {
        sServeConfig = serveConfig;
    }

    static void persistServeConfig() {
        // With no config set yet, nothing is written.
        if (sServeConfig != null) {
            sPersist.saveServeConfig(sServeConfig.toString());
        }
    }

    static void save(DataItem item) {
        sDao.insert(item);
    }

    static long count() {
        return sDao.count();
    }

    public static CollectedData queryCollectedData() {
        return sDao.queryAll();
    }

    static void deleteCollectedData(CollectedData collectedData) {
        sDao.delete(collectedData);
    }
}
