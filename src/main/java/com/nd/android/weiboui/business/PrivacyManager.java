/*
 * Applies post visibility rules to @-mentions and builds capped user lists for custom visibility.
 * Both filter methods pick a uid list by publish type and hand it to WbAtView.getOnlyAtContent:
 * true goes with an allowed list and false with a forbidden list. filterMicroblogATContent also
 * merges the user's global forbid list and rewrites the post's publish type.
 * generateUserListObservable merges picked uids with group members fetched through an app event,
 * without duplicates and capped at MAX_PERSON_CHOOSE. A static privacy config is stored through
 * setPrivacyConfig and cleared by reset.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.wbAtUtils.WbAtView;

public enum PrivacyManager {
	INSTANCE;
	/**
	 * Static, so it is shared by every caller; isUserEnablePrivacy treats only useFlag 1 as
	 * enabled.
	 */
	private static MicroblogPrivacyConfig mPrivacyConfig = null;

	public static int MAX_PERSON_CHOOSE = 31;
	public static int FORBIT_OTHERS_VISIT = 1;
	public static int FORBIT_OTHERS_MOMENT = 2;

	public static String filterCommentATContent (PostParam param){
		String content = param.getContent();
		List<Long> uids = new ArrayList<>();
		// Secret posts keep only mentions of the author's own microblog user id.
		if(param.getPublishType() == PublishTypeConst.TYPE_SECRET){ //只有自己
			uids.add(param.getMicroblogUserId());
			content = WbAtView.getOnlyAtContent(content, uids, true);
		}else if(param.getPermitUids() != null && param.getPermitUids().size() > 0){
			uids.addAll(param.getPermitUids());
			uids.add(param.getMicroblogUserId());
			content = WbAtView.getOnlyAtContent(content, uids, true);
		}else if(param.getForbidtUids() != null && param.getForbidtUids().size() > 0){
			uids.addAll(param.getForbidtUids());
			content = WbAtView.getOnlyAtContent(content, uids, false);
		}
		
		// With any other publish type and no lists, the text is returned unchanged.
		return content;
	}
	
	public static String filterMicroblogATContent(PostParam mPostParam) throws DaoException{
		String contentStr = mPostParam.getContent();
		int type = mPostParam.getPublishType();
		List<Long> uids = new ArrayList<>();
		List<Long> globalForbidUids = new ArrayList<>();
		if(type == PublishTypeConst.TYPE_SECRET){
			//只有自己:参考filterCommentATContent
				uids.add(GlobalSetting.getUid());
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, true);
		}else{//其他类型的情况，将@与全局禁止列表取不重合的部分，即不在禁止列表的部分
			
			MicroblogPrivacyConfig config = null;
			// The global forbid list is fetched only with friend privacy on and outside a virtual
			// org; a DaoException from the service propagates to the caller.
			if(isFriendsPrivacyEnable() && !GlobalSetting.isInVirtualOrg()){
				// 获取全局禁止列表
				config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(),GlobalSetting.getVirtualVOrgId());
			}
			
			
			if(config != null && config.getUseFlag() == 1 && config.getForbidTo() != null){
				globalForbidUids.addAll(config.getForbidTo());
			}
			// Custom and global forbid lists are merged, and the post is rewritten to TYPE_CUSTOM.
			if(type == PublishTypeConst.CUSTOM_SCOPE_FORBID){ //自定义禁止列表
				List<Long> forbidUids = mPostParam.getForbidtUids();
				if(forbidUids == null){
					forbidUids = new ArrayList<>();
				}
				uids.addAll(forbidUids);
				uids.addAll(globalForbidUids);
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, false);
				mPostParam.setPublishType(PublishTypeConst.TYPE_CUSTOM);
			}else if(type == PublishTypeConst.TYPE_CUSTOM){
				List<Long> permitUids = mPostParam.getPermitUids();
				if(permitUids == null){
					permitUids = new ArrayList<>();
				}
				uids.addAll(permitUids);
				uids.removeAll(globalForbidUids);
				uids.add(GlobalSetting.getUid());//则为@ uids + GlobalSetting.getUid()
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, true);
				mPostParam.setPublishType(PublishTypeConst.CUSTOM_SCOPE_PERMIT);
			}else if(type == PublishTypeConst.TYPE_PUBLIC
					|| type == PublishTypeConst.TYPE_ONLY_FOLLOWER){
				uids.addAll(globalForbidUids);
				contentStr = WbAtView.getOnlyAtContent(contentStr, uids, false);
			}
		}
		return contentStr;
	}
	
	/**
	 * The passed uids list is mutated: group members are appended to it during the loop.
	 */
	public static Observable.OnSubscribe<List<Long>> generateUserListObservable(
					 final ArrayList<Long> uids,
					  final ArrayList<String> gids) {
		return new Observable.OnSubscribe<List<Long>>() {

			@Override
			public void call(Subscriber<? super List<Long>> subscriber) {
				List<Long> result = new ArrayList<>();
				result.addAll(uids);
					// If direct picks already reach the cap, they are truncated without any group
					// lookup, and the current user is not removed on this path.
					if(result.size() >= MAX_PERSON_CHOOSE){
						result = result.subList(0, MAX_PERSON_CHOOSE);
						subscriber.onNext(result);
					}else{
						try {
							ArrayList<Long> groupUidList = new ArrayList<>();
							// Each group is queried synchronously; a null or empty reply or a
							// non-zero retCode skips that group.
							for (String gid : gids) {

									// 获取群组成员
									// application层，当前app的context
									MapScriptable param = new MapScriptable<>();
									param.put("gid", gid);
									MapScriptable[] data = AppFactory.instance().
											 triggerEventSync(GlobalSetting.applicationContext,
										    "im_event_query_group_members",
										     param);
									if (data == null) {
										continue;
									}
									if (data.length == 0) {
										continue;
									}
									if (((Integer) data[0].get("retCode"))
											 .intValue() != 0) {
										continue;
									}
									ArrayList<Map> personMap = (ArrayList) data[0]
											.get("gMemberInfos");
									if (personMap != null && personMap.size() > 0) {
										for (Map map : personMap) {
											try {
												// Member uids arrive as strings; unparsable ones are
												// skipped.
												Long uid = Long.valueOf((String) map.get("uid"));
												groupUidList.add(uid);
											} catch (NumberFormatException e) {
												e.printStackTrace();
											}
										}
									}

								// The LinkedHashSet drops duplicates and keeps first-seen order,
								// so direct picks stay ahead of group members and the current user
								// is excluded.
								uids.addAll(groupUidList);
								LinkedHashSet<Long> keepOrderSet = new LinkedHashSet<>(
													uids);
								keepOrderSet.remove(GlobalSetting.getUid());
								result = new ArrayList<>(
												keepOrderSet);
								// Example: 10 picks plus 30 new members gives 40 unique uids, so
								// the first 31 are kept and later groups are not queried.
								if (result.size() >= MAX_PERSON_CHOOSE) {
									result = result.subList(0, MAX_PERSON_CHOOSE);
									break;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							subscriber.onError(e);
						}
						// With no gids the result is a plain copy of uids, the current user
						// included.
						subscriber.onNext(result);
					}
					subscriber.onCompleted();
				}
		};
	}

	/**
	 * Both checks need a non-guest user; the publish-type check also excludes virtual orgs.
	 */
	public static boolean isFriendsPrivacyEnable() {
		return WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY
			   && !GlobalSetting.isGuestMode();

	}
	public static boolean isFriendPublishTypeEnable() {
		return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY
				&& !GlobalSetting.isGuestMode()
				&& !GlobalSetting.isInVirtualOrg();
	}
	
	public static boolean isUserEnablePrivacy() {
		return mPrivacyConfig != null && mPrivacyConfig.getUseFlag() == 1;

	}
	
	public static MicroblogPrivacyConfig getPrivacyConfig() {
		return mPrivacyConfig;
	}

	public static void setPrivacyConfig(MicroblogPrivacyConfig privacyConfig) {
		mPrivacyConfig = privacyConfig;
	}
	
	public static void reset(){
		mPrivacyConfig = null;
	}
	
	/**
	 * TYPE_CUSTOM and CUSTOM_SCOPE_PERMIT share the value 3, so a comparison cannot tell them
	 * apart.
	 */
	public static class PublishTypeConst {
		public static final int TYPE_PUBLIC = 0;// 公开
		public static final int TYPE_SECRET = 1;//私密(仅自己可见)
		public static final int TYPE_ONLY_FOLLOWER = 2;//仅粉丝可见
		public static final int TYPE_CUSTOM = 3; //自定义，指定人比较可见
		public static final int CUSTOM_SCOPE_PERMIT = 3; //自定义可见范围
		public static final int CUSTOM_SCOPE_FORBID = 4; //自定义禁止范围
	}
	
	
}
