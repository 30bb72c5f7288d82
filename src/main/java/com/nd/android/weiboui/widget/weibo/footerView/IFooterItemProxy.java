package com.nd.android.weiboui.widget.weibo.footerView;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 底部单项目代理接口类
 * 
 */
public interface IFooterItemProxy {

    /**
     * 设置微博信息
     * 
     * @param microblog
     */
    void setMicroblog(MicroblogInfoExt microblog);

    /**
     * 设置微博底部按钮项目点击回调
     * 
     * @param listener
     */
    void setOnClickListener(View.OnClickListener listener);

    /**
     * 设置交互回调
     */
    void setCallback(CustomFooterView.Bridge callback);

    /**
     * 获取微博底部按钮项目视图对象
     * 
     * @return 微博底部按钮项目视图
     */
    View getFooterItemView();

    /**
     * 更新显示文本
     * 
     * @param num
     *            微博底部按钮项目数字
     */
    void updateNum(long num);

    /**
     * 更新状态
     * 
     * @param status
     *            微博底部按钮项目状态
     */
    void updateStatus(boolean status);

   /**
    * 设置相应功能的配置信息
    * 
    * @param viewConfig
    */
    void setViewConfig(ViewConfig viewConfig);
}
