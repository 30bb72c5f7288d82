/*
 * Shared contract of the hot top-list rows: bind an info with its scope, and toggle the divider
 * line.
 */
package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;

public interface IHotTopView {

    void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope scope);

    void setShowBreakLine(boolean showBreakLine);
}
