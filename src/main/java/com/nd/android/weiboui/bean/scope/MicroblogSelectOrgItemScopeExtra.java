package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

/** The extra of the virtual organisation square item. */
public class MicroblogSelectOrgItemScopeExtra extends MicroblogScopeExtra {
}
