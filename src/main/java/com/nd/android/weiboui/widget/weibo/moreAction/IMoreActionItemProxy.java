package com.nd.android.weiboui.widget.weibo.moreAction;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 更多item View代理接口
 *
 */
public interface IMoreActionItemProxy {

    /**
     * 设置Activity级回调
     * @param callback
     */
    void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge callback);

    /**
     * 获取View对象
     * @return 项目视图
     */
    View getMoreActionItemView();

    /**
     * 设置微博信息
     * @param microblog
     */
    void setMicroblog(MicroblogInfoExt microblog);

    /**
     * 设置Action名称
     * @param actionName
     */
    void setActionName(String actionName);

    /**
     *设置Icon图源
     * @param srouceId
     */
    void setIconSourceId(int srouceId);

}
