package com.nd.android.weiboui.business.serviceExt;

/** The microblog configuration service of MicroblogManager's registry; nothing asks it anything yet. */
public class MicroblogConfigServiceExt {
}
