/*
 * Wraps the shared interaction service for microblog use. Each forwarding method fills in the
 * "MICROBLOG" business type and an object type ("OBJECT" for a post, "COMMENT" for a comment),
 * reads the virtual org and vorg ids from GlobalSetting, and passes the request to the service
 * from CmtIrtServiceFactory. Results of post-level praise, tread and the cancel calls go through
 * the static extendCmtIrtInterAction, which turns them into MicroblogInterActionExt objects with a
 * user, a timestamp and, depending on the ObjectExtOption, the root microblog. Comment-level
 * praise and tread return the service's raw action instead.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.Reward;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields; the only context the methods depend on is the global org settings, read at
 * the moment each request is built.
 */
public class MicroblogInteractionServiceExt {

	
	/**
	 * Returns one page of praise records for a single post, starting at fromIndex and holding at
	 * most limit entries; the boolean argument is always sent as true.
	 */
	public CmtIrtInterActionList getMicroblogPraiseUserList(String microblogId, long fromIndex,int limit, String bizContextId) throws DaoException{
		long orgId = GlobalSetting.getVirtualOrgId();
		long vOrgId = GlobalSetting.getVirtualVOrgId();
		
		
		return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getObjectPraiseList("MICROBLOG", "OBJECT", microblogId, fromIndex, limit, true, orgId, vOrgId, bizContextId );
		
	}

		/**
		 * The bizType argument is not forwarded; "MICROBLOG" is always sent. A null or empty
		 * objectTypes is replaced by a new list of "OBJECT" and "COMMENT", so both posts and
		 * comments are queried. An empty irtType becomes "PRAISE".
		 */
		public List<CmtIrtInterCurUserObjectExt> getCmtIrtInterCurUserObjectList(String bizType, String irtType, List<String> objectTypes,  long updateTime, int limit) throws DaoException{
			if( objectTypes == null || objectTypes.size() == 0 ){
				objectTypes = new ArrayList<String>();
				objectTypes.add("OBJECT");
				objectTypes.add("COMMENT");
			}
			if( TextUtils.isEmpty(irtType) ){
				irtType = "PRAISE";
			}
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			CmtIrtInterCurUserObjectList list = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtInterCurUserObjectList("MICROBLOG", irtType, objectTypes, updateTime, limit, orgId, vOrgId);
			// The conversion can return null, so this method returns null when the service yields
			// nothing.
			return this.extendCmtIrtInterCurUserObjectList(list);
		}	
		
		/**
		 * Returns null, not an empty list, when the list, its items or the item list is empty, so
		 * callers must check for null. Otherwise each item is copied into a new ext object with
		 * copyContent, keeping the service's order.
		 */
		public List<CmtIrtInterCurUserObjectExt> extendCmtIrtInterCurUserObjectList( CmtIrtInterCurUserObjectList list ) {
			List<CmtIrtInterCurUserObjectExt> listExt = null;
			if( list != null && list.getItems() != null && !list.getItems().isEmpty() ) {
				listExt = new ArrayList<CmtIrtInterCurUserObjectExt>();
				for(CmtIrtInterCurUserObject object : list.getItems()) {
					CmtIrtInterCurUserObjectExt ext = new CmtIrtInterCurUserObjectExt();
					ext.copyContent(object);
					listExt.add(ext);
				}
			}
			return listExt;
		}
		
		/**
		 * scope must not be null because its scopeType and scopeId are read directly. One praise
		 * (irtNum 1) is recorded against the post, and the returned action is extended with the
		 * default option.
		 */
		public MicroblogInterActionExt praiseMicroblog( MicroblogScope scope, long objectUid, String objectId, String bizContextId ) throws DaoException {
			CmtIrtPostInterAction action = new CmtIrtPostInterAction();
			action.setObjectId( objectId);
			action.setObjectUid(objectUid);
			action.setScopeType(scope.scopeType);
			action.setScopeId(scope.scopeId );
			action.setBizType("MICROBLOG");
			action.setObjectType("OBJECT");
			action.setIrtNum(1);
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(action, orgId, vOrgId, bizContextId);
			
			return extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * Unlike praiseMicroblog, no scope is set and the raw service result is returned without
		 * extension. The parent post's id, type and uid are attached only when commentExt and its
		 * microblog info are both present; otherwise the action is sent with no parent.
		 */
		public CmtIrtInterAction praiseComment( long objectUid, String objectId, MicroblogCommentExt commentExt, String bizContextId ) throws DaoException{
			CmtIrtPostInterAction action = new CmtIrtPostInterAction();
			action.setObjectId(objectId);
			action.setObjectUid(objectUid);
			action.setBizType("MICROBLOG");
			action.setObjectType("COMMENT");
			action.setIrtNum(1);
			
			if( commentExt != null ) {
	
				if( commentExt.getMicroblogInfoExt() != null ) {
					MicroblogInfoExt microblogExt = commentExt.getMicroblogInfoExt();	
					action.setParentObjectId( microblogExt.getId() );
					action.setParentObjectType("OBJECT");
					action.setParentObjectUid( microblogExt.getUid() );
				}
			}
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			return  CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(action, orgId, vOrgId, bizContextId);

		}
		
		/**
		 * Same request as praiseMicroblog, sent to treadObject instead of praiseObject.
		 */
		public MicroblogInterActionExt treadMicroblog( MicroblogScope scope,  long objectUid, String objectId, String bizContextId ) throws DaoException {
			CmtIrtPostInterAction action = new CmtIrtPostInterAction();
			action.setObjectId( objectId);
			action.setObjectUid(objectUid);
			action.setScopeType(scope.scopeType);
			action.setScopeId(scope.scopeId );
			action.setBizType("MICROBLOG");
			action.setObjectType("OBJECT");
			action.setIrtNum(1);
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(action, orgId, vOrgId, bizContextId);
		
			return extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * Same as praiseComment but sent to treadObject; the parent post is again optional and the
		 * raw action is returned.
		 */
		public CmtIrtInterAction treadComment( long objectUid, String objectId, MicroblogCommentExt commentExt, String bizContextId ) throws DaoException{
			CmtIrtPostInterAction action = new CmtIrtPostInterAction();
			action.setObjectId(objectId);
			action.setObjectUid(objectUid);
			action.setBizType("MICROBLOG");
			action.setObjectType("COMMENT");
			action.setIrtNum(1);
			if( commentExt != null ) {
				
				if( commentExt.getMicroblogInfoExt() != null ) {
					MicroblogInfoExt microblogExt = commentExt.getMicroblogInfoExt();	
					action.setParentObjectId( microblogExt.getId() );
					action.setParentObjectType("OBJECT");
					action.setParentObjectUid( microblogExt.getUid() );
				}
			}
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			 return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(action, orgId, vOrgId, bizContextId);
	
		}
		
		/**
		 * Fixes the object type to "OBJECT" and the business type to "MICROBLOG" for the general
		 * cancel below.
		 */
		public MicroblogInterActionExt cancelTreadMicroblog( String objectId, String bizContextId ) throws DaoException{
			return cancelTreadObject( objectId, "OBJECT", "MICROBLOG", bizContextId );
		}
		
		/**
		 * Takes the object and business types from the caller, so other object kinds can be
		 * cancelled; the result is extended with the default option.
		 */
		public MicroblogInterActionExt cancelTreadObject(String objectId, String objectType, String bizType, String bizContextId ) throws DaoException{
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelTreadObject(bizType, objectType, objectId, orgId, vOrgId, bizContextId);
			return MicroblogInteractionServiceExt.extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * Unlike praiseMicroblog, the praise count comes from the caller through irtNum.
		 */
		public MicroblogInterActionExt privilegePraiseObject( MicroblogScope scope,  int irtNum, long objectUid, String objectId,  String functionId, String userFunctionId,   String bizContextId ) throws DaoException {
			CmtIrtPostInterAction action = new CmtIrtPostInterAction();
			action.setObjectId( objectId);
			action.setObjectUid(objectUid);
			action.setScopeType(scope.scopeType);
			action.setScopeId(scope.scopeId );
			action.setBizType("MICROBLOG");
			action.setObjectType("OBJECT");
			action.setIrtNum( irtNum );
			// A reward is attached only when both ids are non-empty; with functionId "a" and an
			// empty userFunctionId the action is sent with no reward.
			if( TextUtils.isEmpty(functionId) == false && TextUtils.isEmpty( userFunctionId) == false ) {
				Reward reward = new Reward();
				reward.setFunctionId(functionId);
				reward.setUserFunctionId(userFunctionId);
				action.setReward(reward);
			}
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().privilegePraiseObject(action, orgId, vOrgId, bizContextId);
			
			return extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * Removes the current user's praise from a post and extends the returned action the same
		 * way praiseMicroblog does.
		 */
		public MicroblogInterActionExt cancelPraiseMicroblog( String objectId,  String bizContextId ) throws DaoException {

			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "OBJECT", objectId, orgId, vOrgId, bizContextId);
			
			return extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * Same cancel with object type "COMMENT", but unlike praiseComment the result is extended
		 * here.
		 */
		public MicroblogInterActionExt cancelPraiseComment(String objectId, String bizContextId ) throws DaoException{
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			CmtIrtInterAction cmtIrtInterAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject("MICROBLOG", "COMMENT", objectId, orgId, vOrgId, bizContextId);
			return extendCmtIrtInterAction( cmtIrtInterAction,  ObjectExtOption.buildDefaultOption());
		}
		
		/**
		 * The option is validated before the null check, so an invalid option is handled by
		 * checkOptionIsValid even when there is no action. A null action yields null.
		 */
		public static MicroblogInterActionExt extendCmtIrtInterAction( CmtIrtInterAction cmtIrtInterAction,    ObjectExtOption extOption ){
			ObjectExtProxy.checkOptionIsValid(extOption);
			MicroblogInterActionExt microInActionExt = null;
			if( cmtIrtInterAction != null ) {
				microInActionExt = new MicroblogInterActionExt();
				microInActionExt.copyFromSuper(cmtIrtInterAction);
				// The user is built from the copied uid and display name, using the same option
				// that controls the root lookup.
				microInActionExt.setUser(UserExt.getMicroblogUserByExtOption(microInActionExt.getUid(), microInActionExt.getDisplayName(), extOption ));
				
				// A missing operation time falls back to the current time. For example, a null
				// opTime gives a timestamp equal to System time in milliseconds at this call, so
				// sorting by timestamp never sees an empty value.
				Date date = microInActionExt.getOpTime();
				if( date == null ) {
					date = new Date();
				}
				microInActionExt.setLTimestamp(date.getTime());
				
				if( extOption.isNeedGetRootObj ) {
					String  objectType = microInActionExt.getObjectType();
					String objectId = microInActionExt.getObjectId();
					// In single mode the post is fetched right away with the current org ids. A
					// DaoException there is caught and printed, so the action is still returned,
					// only without its microblog info. Actions on comments get no root object in
					// either mode.
					if( extOption.isSingle == true ) {
						if(objectType.equals("OBJECT") == true) {
							try {
								 microInActionExt.setMicroblogInfoExt( MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogDetail(objectId, extOption	, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId() ) );
							} catch (DaoException e) {
								e.printStackTrace();
							}
						}
						else if( objectType.equals("COMMENT") == true ) {
							
						}
					}
					else {
						// batch mode: collect ids so the microblogs can be fetched together later
						if(objectType.equals("OBJECT") == true) {
							// Each call that shares this option appends its id here with no
							// duplicate check, so the list keeps growing across calls until it is
							// read.
							extOption.microblogIdList.add(objectId);
						}
						else if( objectType.equals("COMMENT") == true ) {
							
						}
					} 
				}
			}
			
			return microInActionExt;
		}
		
		
		/**
		 * Empty bizType and irtType fall back to "MICROBLOG" and "PRAISE". Every other argument,
		 * including the int lastTimestamp, is passed through unchanged, and the service's map is
		 * returned as-is.
		 */
		public Map<String,Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds, boolean isNeedPraiseCount, String praiseSeqs, boolean isNeedCount, int limit,int lastTimestamp ) throws DaoException{
			if( TextUtils.isEmpty(bizType) ) {
				bizType = "MICROBLOG";
			}
			if(TextUtils.isEmpty(irtType)) {
				irtType = "PRAISE";
			}
			
			long orgId = GlobalSetting.getVirtualOrgId();
			long vOrgId = GlobalSetting.getVirtualVOrgId();
			return  CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtPraiseInfoList(bizType, irtType, objectIds, isNeedPraiseCount, praiseSeqs, isNeedCount, limit, lastTimestamp, orgId, vOrgId);
		}
}
