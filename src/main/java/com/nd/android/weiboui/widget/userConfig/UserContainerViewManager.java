/*
 * Owns the single user row inside a parent ViewGroup and routes both bind calls to it. Each bind
 * first makes sure a suitable row exists. On first use the factory builds one, which is added at
 * index 0. When guest mode has changed since the stored flag, the old row is removed and a new one
 * is built, because the factory's choice depends on guest mode. The guest flag is taken at
 * construction and updated only when a row is replaced.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

/**
 * 用户信息容器View的管理
 * 只管理用户信息容器View的切换
 */
public class UserContainerViewManager {

    private ViewGroup mUserContainerViewParent;
    /**
     * Null until the first bind; every bind calls createIUserInfoView before using it.
     */
    private IUserInfoView mIUserInfoView;

    /**
     * 是否是游客模式
      */
    private boolean mCurrentIsGuest;

    public UserContainerViewManager(ViewGroup viewGroup) {
        this.mUserContainerViewParent = viewGroup;
        mCurrentIsGuest = GlobalSetting.isGuestMode();
    }

    public void bindMicroblogInfo(Context context, MicroblogInfoExt microblogInfo, ViewConfig mViewConfig,
                                  View insertView) {

        // This must come before the data bind, since it creates or swaps the row that receives the
        // data.
        createIUserInfoView(context, mViewConfig, insertView);

        //绑定数据
        mIUserInfoView.bindMicroblogInfo(microblogInfo, mViewConfig, insertView);
    }


    public void bindMicroblogInfo(Context context, MicroblogInterActionExt microblogInterAction, ViewConfig microblog,
                                  View insertView) {
        createIUserInfoView(context, microblog, insertView);

        //绑定数据
        mIUserInfoView.bindMicroblogInfo(microblogInterAction, microblog, insertView);
    }

    /**
     * 首次或游客模式变化时实例化一个新的view
     */
    private void createIUserInfoView(Context context, ViewConfig viewConfig, View insertView) {
        /*1.得到view
        * 2.加载view
        * 3.判断在不在游客模式 如果为游客模式的话 判断ViewConfig 得到正确的view并加载*/
        if (mIUserInfoView == null) {
            //创建userInfoView
            mIUserInfoView = UserContainerViewFactory.getUserContainerView(context, viewConfig);
            // Index 0 with zero width and weight 1 places the row first and lets it fill the width
            // the parent's other children leave.
            mUserContainerViewParent.addView(mIUserInfoView.getView(), 0,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        } else if (mCurrentIsGuest != GlobalSetting.isGuestMode()) {
            //如果当前游客模式与之前游客模式不同需要替换view
            mCurrentIsGuest = GlobalSetting.isGuestMode();
            // The old row is detached before its replacement is added, so the parent holds one row
            // at a time.
            mUserContainerViewParent.removeView(mIUserInfoView.getView());
            mIUserInfoView = UserContainerViewFactory.getUserContainerView(context, viewConfig);
            mUserContainerViewParent.addView(mIUserInfoView.getView(), 0,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            //从原父布局移除insertView，以便加载到新View
            if (insertView != null && insertView.getParent() != null && insertView.getParent() instanceof ViewGroup) {
                ((ViewGroup) insertView.getParent()).removeView(insertView);
            }

        }
    }
}
