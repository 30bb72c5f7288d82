/*
 * A single-method contract that each microblog interaction implements, taking the context, the
 * microblog and its view configuration.
 */
package com.nd.android.weiboui.business.interaction;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public interface IAbstractInterAction {
    public void doBussiness(Context context, MicroblogInfoExt mMicroblog, ViewConfig viewConfig);
}
