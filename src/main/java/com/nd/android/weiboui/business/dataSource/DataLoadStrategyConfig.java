/*
 * Carries the settings that tell a data source where to load from and whether to cache network
 * results, built through the nested Builder whose defaults are network-plus-local loading with
 * caching on; the handler for follow-up counter requests is attached separately by setter.
 */
package com.nd.android.weiboui.business.dataSource;

import com.nd.android.weiboui.task.AsyncGetHandler;

/**
 * 数据加载策略配置
 */
public class DataLoadStrategyConfig {

    /**只从网络获取数据*/
    public static final int ONLY_GET_NET_DATA = 0 ;
    /**只从本地缓存获取数据*/
    public static final int ONLEY_GET_LOCAL_CACHE_DATA = 1 ;
    /**从本地与网络获取数据*/
    public static final int GET_NET_AND_LOCAL_DATA = 2 ;

    /**数据来源*/
    private int mDataSource ;
    /**是否需要缓存*/
    private boolean mIsNeedCache ;

    /**
     * Not set by the Builder, so it stays null until the setter is called, and data sources skip
     * their follow-up requests while it is null.
     */
    private AsyncGetHandler mAsyncGetUserHandler;

    public DataLoadStrategyConfig(Builder builder){
        mDataSource = builder.mDataSource ;
        mIsNeedCache = builder.mIsNeedCache ;
    }


    public int getmGetDataSource() {
        return mDataSource ;
    }

    /**
     * Accepts any int without checking; a value other than the three constants makes
     * MsgPraiseListDataSource.getData issue no callback.
     */
    public void setmGetDataSource(int mGetDataSource) {
        this.mDataSource = mGetDataSource;
    }

    public boolean ismIsNeedCache() {
        return mIsNeedCache;
    }

    public void setmIsNeedCache(boolean mIsNeedCache) {
        this.mIsNeedCache = mIsNeedCache;
    }

    public static class Builder{
        /**数据来源*/
        private int mDataSource = GET_NET_AND_LOCAL_DATA;
        /**是否需要缓存*/
        private boolean mIsNeedCache = true;

        public Builder setDataSouce(int dataSouce){
            mDataSource = dataSouce;
            return this;
        }

        public Builder setIsNeedCache(boolean isNeedCache){
            mIsNeedCache = isNeedCache;
            return this;
        }

        public DataLoadStrategyConfig build(){
            return new DataLoadStrategyConfig(this) ;
        }

    }

    public AsyncGetHandler getmAsyncGetUserHandler() {
        return mAsyncGetUserHandler;
    }

    public void setmAsyncGetUserHandler(AsyncGetHandler mAsyncGetUserHandler) {
        this.mAsyncGetUserHandler = mAsyncGetUserHandler;
    }
}
