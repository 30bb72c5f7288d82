/*
 * Builds the weibo menu of scopes from three sources and hands it to a registered callback. Square
 * items come from a page command whose category items are mapped to scopes by URI, circle items
 * come from a scope-list service with a local database cache, and custom follow groups come from
 * the relationship group service. Each source refreshes its own list in the shared enum state and
 * then calls setResult, which merges the lists in getMenuList, marks the current selection and
 * calls onGetMenuList. init must run before any refresh, because the scope helpers and the
 * preference reads use the stored Context.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfo;
import com.nd.android.weibo.bean.relation.MicroblogGroupInfoList;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.business.cmd.GetWeiboMenuListCmd;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.sdp.cq.commonres.org.OrgHelper;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Single-instance enum, so every list, flag and timestamp below is shared by every caller in the
 * process.
 */
public enum SquareMenuManager {
    INSTANCE;
	private static final String TAG = "SquareMenuManager" ;
	/**
	 * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000. Both the menu and circle refreshes use
	 * it as their minimum interval.
	 */
	private static final int VALID_TIME = 60 * 60 * 1000;
    /**
     * getCurrentScope is read on each delivery to decide which merged entry is marked selected.
     * onGetMenuList gets the merged list, the matching entry (or null) and a server default scope
     * (or null).
     */
    public static interface SquareMenuCallback {
        void onGetMenuList(List<MicroblogScope> scopeList, MicroblogScope curScope, MicroblogScope defaultScope);

        MicroblogScope getCurrentScope();
    }
    /**
     * getScopeByUri compares these against page item target URIs. All use equals except WEIBO_ORG,
     * which is matched with contains so that extra query parts still match.
     */
    public final static String PUBLIC_SQUARE ="cmp://com.nd.social.weibo/weiboPublic";
    public final static String MY_FOLLOW ="cmp://com.nd.social.weibo/weiboMyFollow";
    public final static String WEIBO_ORG ="cmp://com.nd.social.weibo/scope_weibo";
    public final static String MYSCHOOL ="cmp://com.nd.social.weibo/mySchoolPublic";
    public final static String HOT ="cmp://com.nd.social.weibo/weiboHotPage";
    public final static String HANDPICK ="cmp://com.nd.social.weibo/weiboHandpick";
    public final static String VIRTUAL_ORG ="cmp://com.nd.social.im/virtual_org_select";

    /**
     * Menu built from configuration by initMenuWithConfig. onException copies it in only when no
     * square items are available.
     */
    private List<MicroblogScope> mMenus;

    /**
     * afterGetData replaces this list wholesale, but onException clears it in place.
     * getSquareItemList hands out whichever instance is current.
     */
    private List<MicroblogScope> mSquareItemList = new ArrayList<MicroblogScope>();
    private List<MicroblogScope> mCircleItemList=new ArrayList<MicroblogScope>();
    private List<MicroblogScope> mCustomFollowList = new ArrayList<MicroblogScope>();

    private SquareMenuCallback mCallback;
    /**
     * Fixed at construction. It gates both the circle fetch in refreshMenuList and whether circle
     * items are merged into the menu.
     */
    private boolean mNeedAddCircleList = false;

    /**
     * True while a menu fetch is in flight. GetMenuListener.done clears it, which blocks
     * overlapping fetches.
     */
    private boolean isRefreshMenuList = false;
    private long mLastRefreshMenuTime;
    /**
     * Absolute server expiry in milliseconds. Zero means none was given, and the task then falls
     * back to mLastRefreshCircleTime plus VALID_TIME.
     */
    private long mCircleExpiresTime = 0;
    private boolean isRefreshCircleList = false;
    private long mLastRefreshCircleTime;

    private Context mContext;
    private GetWeiboMenuListCmd mGetWeiboMenuListCmd = new GetWeiboMenuListCmd();
    /**
     * Runs once, when the enum constant is first created, so later changes to the circle URL
     * property are not seen.
     */
    SquareMenuManager(){
        mNeedAddCircleList = !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
    }

    public List<MicroblogScope> getCircleItemList() {
        return mCircleItemList;
    }

    /**
     * Must be called before refreshMenuList, getLastScope or initMenuWithConfig, since all of them
     * pass mContext on.
     */
    public void init(Context context){
		mContext = context;
	}
	
	public void setSquareMenuCallback(SquareMenuCallback cb){
		mCallback = cb;
	}
	
	/**
	 * Clears the lists and the refresh timers so the next refreshMenuList fetches again.
	 * mCircleExpiresTime, mMenus, the callback and defaultScope are left as they are.
	 */
	public void reset(){
		mSquareItemList.clear();
        mCircleItemList.clear();
        mCustomFollowList.clear();
		mLastRefreshCircleTime = 0;
		mLastRefreshMenuTime = 0;
		isRefreshMenuList = false;
		isRefreshCircleList = false;
		mCurScope = null;
		mSavedOrgId = 0;
	}
	
	/**
	 * Returns a new list on each call in this order: square items, circle items if enabled, then,
	 * only when follow groups exist, a header marker (scopeType "-1", branch -1) followed by the
	 * groups. Example: 3 square, 2 circle and 2 groups give 3 + 2 + 1 + 2 = 8 entries, before
	 * guest-mode filtering.
	 */
	private List<MicroblogScope> getMenuList(){
		List<MicroblogScope> menuList = new ArrayList<MicroblogScope>();
        menuList.addAll(mSquareItemList);
		if (mNeedAddCircleList) {
            menuList.addAll(mCircleItemList);
        }

        if(mCustomFollowList.size() > 0){
            MicroblogScope customGroupHeader = new MicroblogScope();
            customGroupHeader.scopeType = "-1";
            customGroupHeader.scopeId = "";
            customGroupHeader.branch = -1;
            menuList.add(customGroupHeader);
            menuList.addAll(mCustomFollowList);
        }

        if (GlobalSetting.isGuestMode()) {
            MicroblogScopeHelper.removeNotSupportGuestMod(menuList);
        }

        return menuList;
	}
	
	/**
	 * A menu fetch starts only when none is in flight and more than an hour has passed since the
	 * last server success. Example: the last success was 30 minutes ago, 1,800,000 < 3,600,000, so
	 * the current lists are delivered at once. If a fetch is in flight, this branch does nothing.
	 */
	public void refreshMenuList(boolean needCache) {
		if(!isRefreshMenuList && ((System.currentTimeMillis() - mLastRefreshMenuTime) > VALID_TIME)){
			isRefreshMenuList = true;
			PageDelegate pageDelegate  = new PageDelegate(this);
			// The listener gets both a cached and a server result for this command. needCache
			// decides whether the cached one is used.
			pageDelegate.postCommand(mGetWeiboMenuListCmd, new GetMenuListener(needCache), null, false);
			// Follow groups are refreshed only together with a real menu fetch, never on the
			// cached-delivery path.
			if (WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !GlobalSetting.isGuestMode()){
                getRelationshipGroudList();
            }
		}
        else if (!isRefreshMenuList) {
            setResult();
        }
		
		// The circle task is started independently of the menu timer. The task itself decides
		// whether the server is due.
		if(!isRefreshCircleList && mNeedAddCircleList && !GlobalSetting.isGuestMode()) {
			isRefreshCircleList = true;
			WbAsyncTask.executeOnExecutor(new GetScopeListTask(mContext,needCache));
		}
	}
	
	/**
	 * Maps a page item URI to a scope and copies the item name and URI onto it. Returns null for
	 * an empty URI, for the virtual-org URI when no virtual org name is set, and for a cmp URI
	 * whose host is not registered. Any other URI becomes a generic "other" item.
	 */
	private MicroblogScope getScopeByUri(String uri,String name){

		MicroblogScope scope = null;
		boolean isPublicScope = false;
        if (!TextUtils.isEmpty(uri)) {
            if (uri.equals(PUBLIC_SQUARE)){
                scope = MicroblogScopeHelper.getSquareItem(mContext);
                isPublicScope = true;
            }
            else if(uri.equals(MYSCHOOL)){
                scope = MicroblogScopeHelper.getMySchoolItem(mContext);
            }
            else if(uri.equals(MY_FOLLOW)){
                scope = MicroblogScopeHelper.getFollowItem(mContext);
            }
            else if(uri.equals(HOT)){
                scope = MicroblogScopeHelper.getHotMicroblogItem(mContext);

            }
            else if(uri.equals(HANDPICK)){
                scope = MicroblogScopeHelper.getHandPickItem(mContext);
            }
            else if (uri.equals(VIRTUAL_ORG)){
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    scope = MicroblogScopeHelper.getVirtualOrgItem(mContext);
                }
            }
            else if(uri.contains(WEIBO_ORG)){
                scope = MicroblogScopeHelper.getWeiboOrgScope(mContext, uri);
            }
            else if(!TextUtils.isEmpty(uri)) {
                // Parsed only to read the scheme and host. Non-cmp URIs always fall through to the
                // "other" item.
                Uri targetUri = Uri.parse(uri);
                if("cmp".equalsIgnoreCase(targetUri.getScheme())
                        && !SquareUtil.isCmpRegister(targetUri.getHost())) {
                    scope = null;
                }
                else {
                    scope = MicroblogScopeHelper.getOtherItem(mContext);
                }
            }

		if(scope != null) {
			scope.scopeName = name;
			scope.scopeUri = uri;
			// Only the public square scope has its name registered with the helper.
			if(isPublicScope)
				MicroblogScopeHelper.putScopeName(scope);
            }
		}
		return scope;
	}
	
	/**
	 * Zero means not yet loaded, so a stored value of 0 is re-read from preferences on every call
	 * until a non-zero id is saved.
	 */
	private long mSavedOrgId = 0;
	public long getSavedOrgId() {
		if(mSavedOrgId == 0) {
			mSavedOrgId = WeiboSpHelper.getLongPreference(mContext, "current_user_orgid",true);
		}
		return mSavedOrgId;
	}
        /**
         * Fills in the current user's org id where a scope needs it, then delivers the menu list.
         */
	private void setResult(){

		// Set when an asynchronous org id lookup has started. Delivery is then left to that
		// lookup's completion or error, instead of happening at the end of this method.
		boolean isSetResult = false;
		long orgid = 0;
		for(final MicroblogScope scope : mSquareItemList){
			// The org id is resolved once and reused for every scope that needs it. If it is still
			// not positive, each such scope starts its own lookup, and each lookup delivers the
			// menu when it finishes.
			if(MicroblogScopeHelper.isNeedGetCurUserOrgId(scope)){
				if(orgid <=0) {
					orgid = getSavedOrgId();
				}
				if(orgid <=0) {
                    isSetResult = true;

				    OrgHelper.getOrgIdObservable(GlobalSetting.getUid())
						     .subscribeOn(Schedulers.io())
						     .observeOn(AndroidSchedulers.mainThread())
						     .subscribe(new Subscriber<Long>() {
				    	    @Override
				    	    public void onCompleted() {
				    		    // Delivers on both completion and error, so the menu still appears
				    		    // when the lookup fails; the scopeId is then left unchanged.
				    		    setResult(null);
				    	    }

						    @Override
						    public void onError(Throwable throwable) {
							    setResult(null);
						    }

				    	    @Override
				    	    public void onNext(Long aLong) {
				    		    // Persisting the id lets a later getSavedOrgId read it back, since
				    		    // mSavedOrgId is still 0, so later calls take the direct path.
				    		    WeiboSpHelper.saveLongPreference(mContext, "current_user_orgid",true, aLong);
				    		    scope.scopeId = aLong +"";
				    	    }
				    });
				} else {
			    	scope.scopeId = orgid + "";

			    }
			}
		}
		if(!isSetResult)
    {
			setResult(null);
		}
	}
	
	/**
	 * Default scope last reported by the circle service. ifDefaultCircleChanged stays true until a
	 * setResult call that is given a non-null default.
	 */
	private MicroblogScope defaultScope = null;
	boolean  ifDefaultCircleChanged = false;
	public MicroblogScope getDefaultCircleListScope(){
		return defaultScope;
	}

	public MicroblogScope mCurScope = null;
	public MicroblogScope mCurOrgWeiboGoPageScope = null;
	/**
	 * The parameter hides the field of the same name. Nothing is delivered while the square list
	 * is empty.
	 */
	private void setResult(MicroblogScope defaultScope){
        MicroblogScope curScope = null;
		if(mCallback != null)
		    curScope = mCallback.getCurrentScope();

		MicroblogScope curChosenScope = null;

		if(mSquareItemList.size() > 0) {
			if(curScope != null)
			{
                // Selection flags are set on the entries of this merged copy. The later
                // getMenuList call reuses the same scope objects, so the flags carry over; only
                // the header marker is rebuilt.
                List<MicroblogScope> menuList = getMenuList();
                for(Iterator<MicroblogScope> it = menuList.iterator(); it.hasNext();)
    			{
    				MicroblogScope scope = it.next();

                    // If several entries share the current branch, all are flagged and the last
                    // one becomes curChosenScope.
                    if (curScope.isSameBranch(scope)) {
                        scope.isSelected = true;
                        curChosenScope = scope;
                    }
                    else
                        scope.isSelected = false;
			}
			}

			if (mCallback != null) {
			    // Passing a non-null default counts as consuming it, so the changed flag is
			    // cleared before the callback.
			    if (defaultScope != null)
                    ifDefaultCircleChanged = false;
                mCallback.onGetMenuList(getMenuList(), curChosenScope,defaultScope);
			}
		}
	}

	/**
	 * Restores the scope saved by saveLastScope from its JSON form and reattaches the extra object
	 * for its branch. Returns null when nothing is stored or the JSON does not parse.
	 */
	public MicroblogScope getLastScope()
	{
		MicroblogScope scope = null;
		String scopeStr = WeiboSpHelper.getStringPreference(mContext,
                "last_microblog_scope",true);
		if (scopeStr != null) {
			try {
				scope = MicroblogScopeHelper.getMicroblogScope(new JSONObject(scopeStr));
                scope.setExtObject(MicroblogScopeHelper.getScopeExtraByBranch(mContext, scope.branch));
				scope.isSelected = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return scope;
	}

    /**
     * A null scope removes the stored entry instead of saving one.
     */
    public void saveLastScope(MicroblogScope scope){
        if (scope != null)
            WeiboSpHelper.saveStringPreference(mContext, "last_microblog_scope",true, MicroblogScopeHelper.toJsonObject(scope).toString());
        else
            WeiboSpHelper.removePreference(mContext, "last_microblog_scope",true);
    }

    /**
     * Persisted so the server expiry survives a restart. The task reloads it when the in-memory
     * value is 0.
     */
    private void saveCircleExpiresTime(long date){
		WeiboSpHelper.saveLongPreference(mContext, "circle_list_expires_time", true, date);
	}

	private long getCircleExpiresTime(){
		return WeiboSpHelper.getLongPreference(mContext, "circle_list_expires_time", true);
	}

    /**
     * Example: one circle and no square item asking for the public header gives false; two circles
     * give true; no circles always give false.
     */
    public boolean shouldShowCircleListSelector()
    {
        if (mCircleItemList.size() == 0)
            return false;
        if (shouldAddPublicWeiboHeader() || mCircleItemList.size() > 1)
           return true;
         else return false;
    }

    /**
     * True as soon as any square item's MicroblogScopeExtra asks for the public weibo entry. Items
     * without that extra type are skipped.
     */
    public boolean shouldAddPublicWeiboHeader()
    {
        if(mSquareItemList != null && mSquareItemList.size() > 0) {
            for(Iterator<MicroblogScope> it = mSquareItemList.iterator(); it.hasNext();)
            {
                MicroblogScope scope = it.next();
                if(scope.getExtObject() instanceof MicroblogScopeExtra){
                    MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra)scope.getExtObject();
                    if (scopeExtra.isShowPulicWeiboWhenExist())
                        return true;
                }
            }
        }

        return false;
    }
	
	/**
	 * Receives the cached and server results of the menu command, and clears the in-flight flag in
	 * done.
	 */
	private  class GetMenuListener implements IDataRetrieveListener<PageInfo>{

		private boolean mNeedCache = false;
		
		public GetMenuListener(boolean needCache){
			mNeedCache = needCache;
		}
		@Override
		public void onCacheDataRetrieve(PageInfo result, boolean arg1) {
			// Cached pages are ignored unless the caller asked for cache. When accepted, the menu
			// can be delivered twice: once from cache, then again from the server.
			WeiboLogTool.d(TAG,"onCacheDataRetrieve result " + result);
		    if (mNeedCache) {
				afterGetData(result, true);
			}
		}

		@Override
		public void onServerDataRetrieve(PageInfo result) {
			WeiboLogTool.d(TAG,"onServerDataRetrieve result " + result);
			afterGetData(result,false);
			// Stamped only after a server result is processed. Failures leave the old time, so the
			// next refreshMenuList retries.
			mLastRefreshMenuTime = System.currentTimeMillis();
		}

		/**
		 * Flattens every category's items into scopes, dropping the items getScopeByUri rejects. A
		 * null result or null categories leaves mSquareItemList unchanged, yet the menu is still
		 * delivered.
		 */
		private void afterGetData(PageInfo result,boolean iscache){
			Log.i(TAG,"iscache: " + iscache);
			List<MicroblogScope> squareItemList = null;
			if (result != null){
				List<PageCategory> categories = result.getCategories();
				
				if (categories != null) {
					squareItemList = new ArrayList<MicroblogScope>();
					int categorySize = categories.size();
					for (int i = 0; i < categorySize; i++) {
						PageCategory category = categories.get(i);
						List<PageCategoryItem> list = category.getItemInfos();
						if (null != list)
                        {
                            int listSize = list.size();
                            for (int j = 0; j < listSize; j++) {
                                PageCategoryItem info = list.get(j);
                                MicroblogScope item = getScopeByUri(info.getTargetUri(), info.getItemName());
                                if(item != null){
                                    squareItemList.add(item);
					}
				}
			}
		}
				}
				if (squareItemList != null) {
	                mSquareItemList = squareItemList;
	                /* 网络获取的结果为空时不缓存 */
	                if (!iscache && squareItemList.isEmpty()) {
	                    mGetWeiboMenuListCmd.clearCache();
	                }
	            } else if (!iscache) {
	                mGetWeiboMenuListCmd.clearCache();
	            }
			}
			setResult();
		}
		

		@Override
		public void done() {
			WeiboLogTool.d(TAG,"done");
			isRefreshMenuList = false;
		}

		/**
		 * A DaoException with code MYPAGE/ITEM_NOT_FOUND clears the cache and the square list and
		 * stamps the time, so no new fetch is tried for an hour. Other errors keep the current
		 * items.
		 */
		@Override
		public void onException(Exception e) {
			WeiboLogTool.d(TAG, " onException " );
            if (e != null) {
                e.printStackTrace();
                String code = "";
                if (e instanceof DaoException) {
                    DaoException de = (DaoException)e;
                    ExtraErrorInfo err = de.getExtraErrorInfo();
                    if (err != null) {
                        code = err.getCode();
                    }
                }

                if(!TextUtils.isEmpty(code) && code.equals("MYPAGE/ITEM_NOT_FOUND")){
                    mGetWeiboMenuListCmd.clearCache();
                    mSquareItemList.clear();
                    mLastRefreshMenuTime = System.currentTimeMillis();
                }
            }
			// Fallback order when nothing is left: a copy of the configured menu, otherwise the
			// helper's default list. Example: config lists public and my_follow, and the page is
			// missing, so the menu shows those two.
			if (mSquareItemList.isEmpty()) {
				if (mMenus != null && !mMenus.isEmpty()) {
                    mSquareItemList = new ArrayList<MicroblogScope>(mMenus);
                }
                else
                    mSquareItemList = MicroblogScopeHelper.getDefaultScopeList(mContext);
			}
			setResult();
		}

		@Override
		public Handler getCallBackLooperHandler() {
			return null;
		}
		
	}
	
	/**
	 * Reads the circle list from the database when cache is wanted, then asks the server only when
	 * the list is due.
	 */
	private class GetScopeListTask extends WbAsyncTask<Void, List<MicroblogScope>, List<MicroblogScope>>{
		private boolean mNeedCache = false;
		
		public GetScopeListTask(Context ctx, boolean needCache) {
			super(ctx);
			this.mNeedCache = needCache;
		}

		@Override
		protected List<MicroblogScope> doInBackground(Void... params) {
			// Loaded once per process from preferences; after that it is kept in memory.
			if (mCircleExpiresTime == 0) {
				mCircleExpiresTime = getCircleExpiresTime();
			}
		    MicroblogScopeDao scopeDao = new MicroblogScopeDao();
			List<MicroblogScope> scopeList =null;
			// The database list is published as progress, so onProgressUpdate shows it on the UI
			// thread before any network call.
			if(mNeedCache){
				scopeList = scopeDao.queryScopeList(GlobalSetting.getUid());
				publishProgress(scopeList);
				MicroblogScopeHelper.updateScopeNameMap(scopeList);
			}
			// isValid means the list is due for a server refresh. Example: no expiry and
			// mLastRefreshCircleTime still 0 means it is due. An expiry in the future means it is
			// not due.
			boolean isValid = false;
			if (mCircleExpiresTime == 0) {
				if ((System.currentTimeMillis() - mLastRefreshCircleTime) > VALID_TIME) {
					isValid = true;
				}
			} else {
				if (System.currentTimeMillis() - mCircleExpiresTime> 0) {
					isValid = true;
				}else {
					isValid = false;
				}
				
			}
			
			if (isValid) {
				try {
					
					MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
					
					if (microblogScopeList != null) {
						// A server expiry takes over the timing. Without one, the current time is
						// recorded and the hourly rule applies. Either value is persisted.
						if (microblogScopeList.getExpiresTime() != null) {
							mCircleExpiresTime = microblogScopeList.getExpiresTime().getTime();
						}else {
							mLastRefreshCircleTime = System.currentTimeMillis();
							mCircleExpiresTime = 0;
						}
						saveCircleExpiresTime(mCircleExpiresTime);
						
						// Server items replace the cached list even when null. The database is
						// rewritten only for a non-null list.
						scopeList = microblogScopeList.getItems();
						if(null != scopeList){
							MicroblogScopeHelper.updateScopeNameMap(scopeList);
							scopeDao.refreshScopeList(GlobalSetting.getUid(), scopeList);
						}
						
						// Stored in the shared field and flagged, then consumed in onPostExecute.
						if (microblogScopeList.getDefaultScope()!=null)
                        {
                            defaultScope = microblogScopeList.getDefaultScope();
                            ifDefaultCircleChanged = true;
                        }

					}
					
				} catch (DaoException e) {
					e.printStackTrace();
					ifDefaultCircleChanged = false;
					mLastRefreshCircleTime = 0;
					mCircleExpiresTime = 0;
					saveCircleExpiresTime(mCircleExpiresTime);
				}
				
			}
			// Returns the server list, or the cached list when the server was not due or failed,
			// or null when neither was read.
			return scopeList;
		}
		
		@Override
		protected void onProgressUpdate(List<MicroblogScope>... values) {
			super.onProgressUpdate(values);
			List<MicroblogScope> list = values[0];
			if(null != list){
				mCircleItemList = list;
				setResult();
			}
		}
		
		@Override
		protected void onPostExecute(List<MicroblogScope> result) {
			super.onPostExecute(result);
			if(result != null){
				mCircleItemList = result;
                if(ifDefaultCircleChanged)
    				setResult(defaultScope);
                else
                    setResult();
			}
			isRefreshCircleList = false;
		}
	}
	/**
	 * ==================================Custom follow group==================================*/

    /**
     * only for custom group
     */
    public boolean isNeedCustomGroupEditor() {
        // Same condition that refreshMenuList uses to fetch the follow groups.
        return WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE && !GlobalSetting.isGuestMode();
    }

    /**
     * Rebuilds the follow groups as branch-16 scopes in the given order and delivers the menu. The
     * saved last scope is removed unless curScope is a branch-16 scope whose id is in the new
     * list, so a null or non-group current scope also clears it.
     */
    public void onCustomFollowGroupChanged(List<MicroblogGroupInfo> followGroupList, MicroblogScope curScope){
        boolean isCurScopeFollowDelete = true;
        mCustomFollowList.clear();
        for(int i = 0; i < followGroupList.size(); i++){
            MicroblogScope followScope = new MicroblogScope();
            followScope.scopeType = "0";
            followScope.branch = 16;
            followScope.scopeName = followGroupList.get(i).getGname();
            followScope.scopeId = followGroupList.get(i).getId();
            if (curScope != null && curScope.branch == 16 && curScope.scopeId.equals(followScope.scopeId)) {
                isCurScopeFollowDelete = false;
            }
            mCustomFollowList.add(followScope);
        }

        if (isCurScopeFollowDelete)
            saveLastScope(null);

        setResult();
    }

    /**
     * Renames every group whose id matches, in place. Nothing is delivered; the new name appears
     * with the next setResult.
     */
    public void onCustomFollowGroupNameChanged(MicroblogGroupInfo resultGroupInfo){
        if (resultGroupInfo != null) {
            Iterator<MicroblogScope> iterator = mCustomFollowList.iterator();
            while (iterator.hasNext()) {
                MicroblogScope customGroupInfo = iterator.next();
                if (customGroupInfo.scopeId.equals(resultGroupInfo.getId())) {
                    customGroupInfo.scopeName = resultGroupInfo.getGname();
                }
            }
        }
    }

    /**
     * Removes only the first group with that id, after deleting its cached blogs. Nothing is
     * delivered here either.
     */
    public void onCustomFollowGroupDeleted(String groupId){
        if (!TextUtils.isEmpty(groupId)) {
            Iterator<MicroblogScope> iterator = mCustomFollowList.iterator();
            while (iterator.hasNext()) {
                MicroblogScope customGroupInfo = iterator.next();
                if (customGroupInfo.scopeId.equals(groupId)) {
                    MicroBlogInfoDao blogDao = new MicroBlogInfoDao();
                    blogDao.deleteCache(GlobalSetting.getUid() , customGroupInfo , "");
                    iterator.remove();
                    break;
                }
            }

        }
    }

    /**
     * Fetches the groups on an IO thread and handles them on the main thread. A null or empty
     * answer keeps the existing groups and delivers nothing.
     */
    public void getRelationshipGroudList(){
        Single.create(new Single.OnSubscribe<MicroblogGroupInfoList>() {
            @Override
            public void call(SingleSubscriber<? super MicroblogGroupInfoList> singleSubscriber) {
                try {
                    MicroblogGroupInfoList microblogGroupInfoList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService()
                            .getRelationshipGroupList(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                    singleSubscriber.onSuccess(microblogGroupInfoList);
                } catch (DaoException e) {
                    singleSubscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<MicroblogGroupInfoList>() {
            @Override
            public void onSuccess(MicroblogGroupInfoList microblogGroupInfoList) {
                if (microblogGroupInfoList == null || microblogGroupInfoList.getItems() == null || microblogGroupInfoList.getItems().size() <= 0)
                    return;

                mCustomFollowList.clear();
                for (int i = 0; i < microblogGroupInfoList.getItems().size(); i++) {
                    MicroblogScope microblogScope = new MicroblogScope();
                    microblogScope.scopeType="0";
                    microblogScope.branch = 16;
                    microblogScope.scopeName = microblogGroupInfoList.getItems().get(i).getGname();
                    microblogScope.scopeId = microblogGroupInfoList.getItems().get(i).getId();
                    mCustomFollowList.add(microblogScope);
                }
                setResult();
            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }

    /************************************************************************************************
     * 初始化菜单的配置参数对象
     */
    public void initMenuWithConfig(IConfigBean configBean) {
        if (configBean == null) {
            return;
        }
        mMenus = new ArrayList<MicroblogScope>();
        String group = "weibo_menu_list";
        String tag = "weibo_menu_list_item";
        int i = 0;

        int listCount = configBean.getGroupItemCount(group);
        String value;
        while (i < listCount) {
            value = configBean.getProperty(group, i, tag);
            if ("public".equals(value)) {
                mMenus.add(MicroblogScopeHelper.getSquareItem(mContext));
            } else if ("my_follow".equals(value)){
                mMenus.add(MicroblogScopeHelper.getFollowItem(mContext));
            } else if ("school_public".equals(value)) {
                mMenus.add(MicroblogScopeHelper.getMySchoolItem(mContext));
            } else if ("hot_weibo".equals(value)) {
                mMenus.add(MicroblogScopeHelper.getHotMicroblogItem(mContext));
            } else if ("handpick_weibo".equals(value)) {
                mMenus.add(MicroblogScopeHelper.getHandPickItem(mContext));
            } else if ("select_org".equals(value)) {
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    mMenus.add(MicroblogScopeHelper.getVirtualOrgItem(mContext));
                }
            }
            i++;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MicroblogScope> getSquareItemList() {
        return mSquareItemList;
    }

}
