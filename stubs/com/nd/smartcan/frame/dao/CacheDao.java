// Stand-in for the smartcan cached data-access base: a DAO names its resource (getResourceUri), the
// definition of its detail read (getDefaultDetailDefine) and binds that definition's values
// (bindParam).
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.datalayer.interfaces.IDataLayer;
import com.nd.smartcan.frame.model.DataSourceDefine;

public abstract class CacheDao<T> {

    protected abstract String getResourceUri();

    protected DataSourceDefine getDefaultDetailDefine() {
        return new DataSourceDefine().withApi(getResourceUri());
    }

    protected void bindParam(IDataLayer dataLayer) {
    }
}
