/*
 * Receives a loaded list, whether it came from local cache, and any DAO exception raised.
 */
package com.nd.android.weiboui.business.dataSource;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 获取数据回调接口
 */
public interface GetDataCallback<T> {
    public void getDataCallback(List<T> data , boolean isLocalData ,DaoException ex);
}
