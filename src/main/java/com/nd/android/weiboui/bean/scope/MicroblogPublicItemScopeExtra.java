package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

/** The extra of the public square item. */
public class MicroblogPublicItemScopeExtra extends MicroblogScopeExtra {
}
