/*
 * Defines broadcast action strings, each built by appending a suffix to PACKAGE_NAME, so every
 * action shares that prefix and changing PACKAGE_NAME changes them all.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The concatenations are constant expressions, so the full strings are inlined into code that uses
 * them. The suffixes mix hyphens and underscores, and any receiver filter must match them exactly.
 */
public class IntentActionConst {
	// Package Name
	public static final String PACKAGE_NAME = "com.nd.android.weibo";

	// 广播 - 刷新微博
	public static final String BROADCAST_REFRESH_MICROBLOG = PACKAGE_NAME
			+ ".refresh_microblog";
	// 广播 -刷新本地微博
	public static final String BROADCAST_REFRESH_LOCAL_MICROBLOG = PACKAGE_NAME
			+ ".refresh_local_microblog";
	// 广播 -刷新本地评论
	public static final String BROADCAST_REFRESH_LOCAL_COMMENT = PACKAGE_NAME
			+ ".refresh-local-comment";
	// 广播 - 刷新转发关系
	public static final String BROADCAST_REFRESH_FORWARD = PACKAGE_NAME
			+ ".refresh-forward-tweet";
	// 广播-极限签名编辑
	public static final String BROADCAST_BEST_SIGN_EDIT = PACKAGE_NAME
			+ ".best_sign_edit";
	// 广播-权限配置
	public static final String BROADCAST_PRIVILEGE_CONFIG_GET = PACKAGE_NAME
			+ ".broadcast_privilege_config_get";
	//广播-拉取离线未读数
	public static final String BROADCAST_WB_UNREAD_MSG = PACKAGE_NAME
            + ".wb_unread_msg";
	//广播-拉取push未读数
    public static final String BROADCAST_WB_PUSH_UNREAD_MSG = PACKAGE_NAME
            + ".wb_push_unread_msg";
    //广播-配置更新
    public static final String BROADCAST_CONFIG_UPDATE = PACKAGE_NAME + ".config_update";
    //广播-自定义组变化
    public static final String BROADCAST_CUSTOM_GROUP_CHANGED = PACKAGE_NAME
            + ".intent_broadcast_custom_group_changed";

    public IntentActionConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
