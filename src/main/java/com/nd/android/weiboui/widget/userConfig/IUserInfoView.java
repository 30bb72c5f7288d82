/*
 * Contract for a view that shows a microblog author's user row. It can be bound from either a
 * microblog or an interaction record, and it exposes its root View so a parent can insert it.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public interface IUserInfoView {

    void bindMicroblogInfo(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View insertView);

    void bindMicroblogInfo(MicroblogInterActionExt microblogInterAction, ViewConfig microblog, View insertView) ;

    View getView();
}
