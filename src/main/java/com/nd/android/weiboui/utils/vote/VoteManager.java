/*
 * Singleton front for vote features: it opens the create and detail screens through intents,
 * builds the inline vote view, and wraps one VoteCommonDao for creating votes and reading vote
 * info. Create and read calls take the organisation ids from GlobalSetting and pass the caller's
 * bizContextId through unchanged. createVoteAsync blocks the calling thread: for image-type votes
 * it first uploads each item's image and swaps in the returned ids, then creates the vote.
 */
package com.nd.android.weiboui.utils.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.activity.VoteDoActivity;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class VoteManager {
	private static VoteManager instance;
	private VoteCommonDao voteDao;
	
	private VoteManager() {
		voteDao = new VoteCommonDao();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Synchronized, so concurrent first calls still create only one instance and one DAO.
	 */
	public static synchronized VoteManager getInstance() {
		if(instance == null) {
			instance = new VoteManager();
		}
		return instance;
	}
	
	/**
	 * 打开创建投票页面
	 * @param context
	 * @param requestCode
	 */
	public void openCreateVoteOnResult(Activity context, int requestCode) {
		// The result comes back to the activity's onActivityResult with this requestCode.
		Intent it = new Intent(context, VoteCreateActivity.class);
		context.startActivityForResult(it, requestCode);
	}
	
	/**
	 * 打开创建投票页面
	 * @param context
	 * @param requestCode
	 */
	public void openCreateVoteOnResult(Activity context, VoteInfo voteInfo, int requestCode) {
		Intent it = new Intent(context, VoteCreateActivity.class);
		// Passes an existing vote under "vote_info" so the create screen starts from it.
		it.putExtra("vote_info", voteInfo);
		context.startActivityForResult(it, requestCode);
	}
	
	/**
	 * 打开显示投票页面
	 * @param context
	 * @param voteId
	 */
	public void openDoVote(Context context, String voteId, ArrayList<VoteItem> items, String bizContextId) {
		Intent it = new Intent(context, VoteDoActivity.class);
		it.putExtra("vote_id", voteId);
		// The items extra is left out when null, so the receiving screen has to handle its
		// absence.
		if(items != null) {
			it.putExtra("vote_items", items);
		}
		it.putExtra("bizContextId", bizContextId);
		context.startActivity(it);
		// The view event is logged after the activity start is requested.
		EventAspect.statisticsEvent(context, "social_weibo_view_vote_detail", null);
	}
	
	/**
	 * 创建投票页面的
	 * 进行创建动作
	 * @param voteInfo
	 * @param bizContextId 业务自定义的上下文id
	 * @return
	 * @throws DaoException
	 */
	public String createVoteAsync(VoteInfo voteInfo, String bizContextId) throws DaoException {
		// Only item type 1 goes through the image upload; any other type, or a null voteInfo, goes
		// straight to createVote.
		if(voteInfo != null && voteInfo.getItemType() == 1) {
			List<VoteItem> items =voteInfo.getItems();
			ArrayList<String> dentryIds = new ArrayList<String>();
			if(items != null &&items.size()> 0 ) {
				for (VoteItem voteItem : items) {
					String dentryId = voteItem.getDentryId();
					// Ids are collected in item order so the uploaded ids can be matched back by
					// index.
					dentryIds.add(dentryId);
				}
				String idStr =new MicroblogServiceExt().uploadImageList(dentryIds,null, GlobalSetting.getVirtualOrgId(),GlobalSetting.getVirtualVOrgId());
				// An empty upload result returns "" and no vote is created.
				if(TextUtils.isEmpty(idStr) ) {
					return "";
				}
				// Example: three items and an upload result of "a,b" give items 0 and 1 the ids a
				// and b, while item 2 keeps its original dentry id.
				String[] ids = idStr.split(",");
				if(ids == null || ids.length<=0) {
					return"";
				}
				for(int i=0;i<items.size();i++){
					VoteItem voteItem = items.get(i);
					if(i < ids.length) {
						voteItem.setDentryId(ids[i]);
					}
				}
			}
		}
		VoteInfo respVote = voteDao.createVote(voteInfo, GlobalSetting.getVirtualOrgId(),GlobalSetting.getVirtualVOrgId(), bizContextId);
		// "" means the DAO returned no vote; a DaoException propagates to the caller.
		return respVote!=null?respVote.getId():"";
		
	}
	
	/**
	 * 根据投票信息显示投票视图 
	 * <p/>
	 * {@link VoteWeiboView}
	 * 
	 * @param context
	 * @param voteInfo
	 * @param bizContextId 业务自定义的上下文id
	 * @return
	 */
	public VoteWeiboView getVoteView(Context context, VoteInfo voteInfo, String bizContextId){
		// A view is returned either way; with a null voteInfo it has no data set.
		VoteWeiboView voteWeiboView=new VoteWeiboView(context, bizContextId);
		if(voteInfo!=null)
			voteWeiboView.setData(voteInfo);
		return voteWeiboView;
	}
	
	/**
	 * 根据多个投票id,获取投票信息列表
	 * @param voteIds
	 * @param bizContextId 业务自定义的上下文id
	 * @return
	 * @throws DaoException
	 */
	public List<VoteResInfo> getVoteResInfo(List<String> voteIds, String bizContextId) throws DaoException{
		// Blocks on the DAO and leaves DaoException to the caller; VoteDataHelper's VoteTask
		// catches it.
		return voteDao.getVoteResInfoByIds(voteIds, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), bizContextId);
	}
	
}
