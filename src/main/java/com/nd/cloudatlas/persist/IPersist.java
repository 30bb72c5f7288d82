/*
 * Declares a string store for the SDK's persisted state: deprecated current, pending and sending
 * data slots, plus server config, current environment and SDK version. Each slot has its own save
 * and query method, and every slot except the SDK version also has a delete method.
 */
package com.nd.cloudatlas.persist;

/**
 * Interface used for persist data.
 */
public interface IPersist {
    @Deprecated
    public void saveCurrentData(String data);

    @Deprecated
    public String queryCurrentData();

    @Deprecated
    public void deleteCurrentData();

    @Deprecated
    public void savePendingData(String data);

    @Deprecated
    public String queryPendingData();

    @Deprecated
    public void deletePendingData();

    @Deprecated
    public void saveSendingData(String data);

    @Deprecated
    public String querySendingData();

    @Deprecated
    public void deleteSendingData();

    public void saveServeConfig(String data);

    public String queryServeConfig();

    public void deleteServeConfig();

    public void saveCurrentEnv(String conf);

    public String queryCurrentEnv();

    public void deleteCurrentEnv();

    /**
     * No delete method is declared for the SDK version.
     */
    public void saveSdkVersion(String version);

    public String querySdkVersion();

    public void reset();

    public void forceSave();
}
