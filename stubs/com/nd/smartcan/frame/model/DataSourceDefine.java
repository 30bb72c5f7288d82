// Stand-in for the smartcan data source definition: the address of a cached resource (with ${name}
// parts) and how long, in seconds, a read of it stays fresh.
package com.nd.smartcan.frame.model;

public class DataSourceDefine {

    private String mApi;
    private int mExpire;

    public DataSourceDefine withApi(String api) {
        mApi = api;
        return this;
    }

    public DataSourceDefine withExpire(int expire) {
        mExpire = expire;
        return this;
    }
}
