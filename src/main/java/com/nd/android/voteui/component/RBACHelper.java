/*
 * Holds string codes for the vote list view and detail-view controls, each formed by appending a
 * suffix to COMPONENT_NAME, for example com.nd.social.vote.detail_share for sharing.
 */
package com.nd.android.voteui.component;

public class RBACHelper {
	
	//虚拟组件名称
	public final static String COMPONENT_NAME = "com.nd.social.vote";
	
	//视图名称
	//投票列表详细信息
	public final static String UICODE_VOTE_MAINLIST_DETAIL = COMPONENT_NAME +".mainlist_detail_view";
	
	//投票详情视图
	//想去投票
	public final static String UICODE_VOTE_VOTEDETAIL_WANTVOTE = COMPONENT_NAME +".detail_wantvote_button";
	//分享
	public final static String UICODE_VOTE_VOTEDETAIL_SHARE = COMPONENT_NAME +".detail_share";
	//收藏
	public final static String UICODE_VOTE_VOTEDETAIL_COLLECT = COMPONENT_NAME +".detail_collect";
	
}
