package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

/** The extra of the handpick square item. */
public class MicroblogHandpickItemScopeExtra extends MicroblogScopeExtra {
}
