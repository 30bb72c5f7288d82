package com.nd.android.weiboui.business.dataSource;

/**
 * A paged data source whose results come back through a callback, possibly once from cache and
 * once from the network.
 */
public interface BaseDataSource {
    /**
     * 设置数据加载策略相关配置
     * @param config
     */
    public void setDataLoadStrategyConfig(DataLoadStrategyConfig config);

    /**
     * 获取数据
     * @param isRefresh 是否刷新
     * @param callback 获取数据后的回调接口
     */
    @SuppressWarnings("rawtypes")
    public void getData(boolean isRefresh,GetDataCallback callback);

}
