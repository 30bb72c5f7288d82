/*
 * Builds, converts, classifies and reorders MicroblogScope entries (the groups a weibo list can
 * show) and keeps a static scopeId-to-name cache. Factory methods start from getPublicScope or a
 * fresh scope, then set the branch, a localized name and a branch-specific MicroblogScopeExtra.
 * getDefaultScopeList builds the local default tabs, which getMultiLanguageScopeName and
 * isLocalScope use to re-localize names. Several methods read the current scope from
 * SquareMenuManager.INSTANCE, preferring mCurOrgWeiboGoPageScope over mCurScope. The name cache
 * and that shared manager state are plain static fields with no locking.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogFollowItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogHandpickItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogMySchoolItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogOrgWeiboItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogPublicItemScopeExtra;
import com.nd.android.weiboui.bean.scope.MicroblogSelectOrgItemScopeExtra;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博分组帮助类
 * 此类不支持线程安全。
 *
 */
public class MicroblogScopeHelper {

	/*****block:所有*****************/
	public static final String SCOPE_ID_OTHER = "-999"; //暂不知与SCOPE_ID_HOT什么区别

	public static final String SCOPE_TYPE_OTHER = "-999";

	public static final int LIST_TYPE_CIRCLE = 0;

	public static final int LIST_TYPE_SQUARE = 1;
	public static final int LIST_TYPE_FOLLOW = 2;
	public static final int LIST_TYPE_HOMEPAGE = 3;
	public static final int LIST_TYPE_TOPIC = 4;
	public static final int LIST_TYPE_HOT_DAY = 6;
	public static final int LIST_TYPE_HOT_WEEK = 7;
	public static final int LIST_TYPE_HOT_YEAR = 8;
	public static final int LIST_TYPE_VIRTUAL_ORG_SQUARE = 9;

	public static final int LIST_TYPE_HOT_MONTH = 11;

	public static final int LIST_TYPE_HOT_QUARTER = 12;
	public static final int LIST_TYPE_HANDPICK = 13;
	public static final int LIST_TYPE_GROUP = 14;
	public static final int LIST_TYPE_MOOD = 15;

	/**
	 * 自定义朋友分组
	 */
	public static final int LIST_TYPE_CUSTOM_FOLLOW = 16;


	/**
	 * 我的院校
	 */
	public static final int LIST_TYPE_MY_SCHOOL = 17;

	/**
	 * 组织微博
 	 */
	public static final int LIST_TYPE_ORG_WEIBO = 18;

	/**
	 * 最佳标签浏览
	 */
	public static final int LIST_TYPE_BESTSIGN = 19;

	public static final String SCOPE_TYPE_HOT = "-9";
	public static final String SCOPE_ID_HOT = "-9";

	public static final String SCOPE_ID_DEFAULT = "0";
	public static final String SCOPE_TYPE_DEFAULT = "0";
	/*****endblock:所有*****************/

	private static HashMap<String, String> sScopeNameMap = new HashMap<String, String>();//<scopeId, scopeName>

	public MicroblogScopeHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns null for a null scope; a JSONException during a put is only printed, so the object
	 * may come back with fewer keys than expected.
	 */
	public static JSONObject toJsonObject(MicroblogScope microblogScope){
		if(microblogScope == null){
			return null;
		}else{
			JSONObject obj = new JSONObject();
			try {
				obj.put("scope_type", microblogScope.scopeType);
				obj.put("scope_id", microblogScope.scopeId);
				obj.put("scope_name", microblogScope.scopeName);
				obj.put("branch", microblogScope.branch);
				obj.put("is_select", microblogScope.isSelected);
				// The ext object is stored under "is_local", the same key getMicroblogScope reads
				// back with opt.
				obj.put("is_local", microblogScope.getExtObject());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}
	}

	/**
	 * Missing keys fall back to the public-square defaults: type and id "0", empty name, branch
	 * LIST_TYPE_SQUARE, not selected.
	 */
	public static MicroblogScope getMicroblogScope(JSONObject jSONObject){
		if(jSONObject == null){
			return null;
		}else{
			MicroblogScope microblogScope = new MicroblogScope();
			microblogScope.scopeType = jSONObject.optString("scope_type", SCOPE_TYPE_DEFAULT);
			microblogScope.scopeId = jSONObject.optString("scope_id", SCOPE_ID_DEFAULT);
			microblogScope.scopeName = jSONObject.optString("scope_name", "");
			microblogScope.branch = jSONObject.optInt("branch", LIST_TYPE_SQUARE);
			microblogScope.isSelected = jSONObject.optBoolean("is_select", false);
			microblogScope.setExtObject(jSONObject.opt("is_local"));
			return microblogScope;
		}
	}

	/**
	 * Base for the square, follow and handpick items, which copy it and then override the branch
	 * or extra; the name is left unset here.
	 */
	public static MicroblogScope getPublicScope(){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeId = SCOPE_ID_DEFAULT;
		microblogScope.scopeType = SCOPE_TYPE_DEFAULT;
		microblogScope.branch = LIST_TYPE_SQUARE;
		//附带广场分组的扩展信息
		microblogScope.setExtObject(new MicroblogPublicItemScopeExtra());
		return microblogScope;
	}

	/**
	 * The extra carries the virtual org id from GlobalSetting, read at call time.
	 */
	public static MicroblogScope getVirtualOrgScope(){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = SCOPE_TYPE_DEFAULT;
		microblogScope.scopeId = SCOPE_ID_DEFAULT;
		microblogScope.branch = LIST_TYPE_VIRTUAL_ORG_SQUARE;
		MicroblogScopeExtra extra = new MicroblogSelectOrgItemScopeExtra();
		extra.isVirtualOrg = true;
		extra.vorgId = GlobalSetting.getVirtualOrgId();
		microblogScope.setExtObject(extra);
		return microblogScope;
	}

	/**
	 * Replaces the square extra set by getPublicScope with a follow extra, so isGroupScope still
	 * returns true (type "0", branch 2).
	 */
	public static MicroblogScope getFollowItem(Context context){
		MicroblogScope microblogScope = getPublicScope();
		microblogScope.branch = LIST_TYPE_FOLLOW;
		microblogScope.scopeName = context.getString(R.string.weibo_my_follow);
		microblogScope.setExtObject(new MicroblogFollowItemScopeExtra());
		return microblogScope;
	}

	public static MicroblogScope getSquareItem(Context context){
		MicroblogScope microblogScope = getPublicScope();
		microblogScope.scopeName = getPublicTitle(context);
		return microblogScope;
	}

	/**
	 * Prefers the configured component property; with an empty property and a null context the
	 * empty or null property value itself is returned.
	 */
	public static String getPublicTitle(Context context) {
		String publicTitle = WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
		if(TextUtils.isEmpty(publicTitle)){
			if(context != null){
				publicTitle = context.getString(R.string.weibo_common_weibo);
			}
		}
		return publicTitle;
	}

	/**
	 * Uses the hot type and id and sets no extra, so getDefaultScopeList later gives it a plain
	 * MicroblogScopeExtra.
	 */
	public static MicroblogScope getHotMicroblogItem(Context context){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = SCOPE_TYPE_HOT;
		microblogScope.scopeId = SCOPE_ID_HOT;
		microblogScope.scopeName = context.getString(R.string.weibo_hot_weibo);
		return microblogScope;
	}

	public static MicroblogScope getVirtualOrgItem(Context context){
		MicroblogScope microblogScope = getVirtualOrgScope();
		microblogScope.scopeName = context.getString(R.string.weibo_virtual_org);
		return microblogScope;
	}

	public static MicroblogScope getHandPickItem(Context context){
		MicroblogScope microblogScope = getPublicScope();
		microblogScope.branch = LIST_TYPE_HANDPICK;
		microblogScope.scopeName = context.getString(R.string.weibo_handpick);
		microblogScope.setExtObject(new MicroblogHandpickItemScopeExtra());
		return microblogScope;
	}

	public static MicroblogScope getMySchoolItem(Context context){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeId = SCOPE_ID_DEFAULT;
		microblogScope.branch = LIST_TYPE_MY_SCHOOL;
		microblogScope.scopeName = context.getString(R.string.weibo_my_school);
		microblogScope.scopeType = SCOPE_TYPE_DEFAULT;
		microblogScope.setExtObject(new MicroblogMySchoolItemScopeExtra(context));
		return microblogScope;
	}

	/**
	 * The context is not used; only type and id are set.
	 */
	public static MicroblogScope getOtherItem(Context context){
		MicroblogScope microblogScope = new MicroblogScope();
		microblogScope.scopeType = SCOPE_TYPE_OTHER;
		microblogScope.scopeId = SCOPE_ID_OTHER;
		return microblogScope;
	}

	/**
	 * Returns three items (square, follow, hot), or four when the VORG manager reports a non-empty
	 * org name, each flagged isLocalCreate.
	 */
	public static List<MicroblogScope> getDefaultScopeList(Context context){
		List<MicroblogScope> scopeList = new ArrayList<MicroblogScope>();
		scopeList.add(getSquareItem(context));
		scopeList.add(getFollowItem(context));
		scopeList.add(getHotMicroblogItem(context));
		if(!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
            //对接企校通组织时显示
            scopeList.add(getVirtualOrgItem(context));
        }
		//默认的都是本地创建的
		for(MicroblogScope scope : scopeList){
			MicroblogScopeExtra extra = (MicroblogScopeExtra)scope.getExtObject();
			if(extra == null){
				extra = new MicroblogScopeExtra();
				scope.setExtObject(extra);
			}
			extra.isLocalCreate = true;
		}
		return scopeList;
	}

	/**
	 * 获取微博分组 对应的显示名称。
	 * @param context
	 * @param microblogScope
	 * 防止后台取的分组名字和本地语言不统一等问题。前提是 分组确实是广场 朋友 热门 全部 等分组。
	 * 如果是自定义的分组，则用回原名字吧。
	 * @return String 分组名称
	 */
	public static String getMultiLanguageScopeName(Context context, MicroblogScope microblogScope) {
		if (microblogScope == null) {
			return "";
		}
		if(context == null){
			return microblogScope.scopeName;
		}
		
		// Only locally created scopes are renamed; the first default item for which isSameBranch
		// returns true supplies the name in the current language.
		if(isLocalScope(microblogScope)){
			List<MicroblogScope> scopeList = getDefaultScopeList(context);
			for (MicroblogScope microblogScope2 : scopeList) {
				if(microblogScope2.isSameBranch(microblogScope)){
					return microblogScope2.scopeName;
				}
			}
		}
		return microblogScope.scopeName;
	}

	/**
	 * False for a null scope, a missing ext object, or an ext object of another type.
	 */
	public static boolean isLocalScope(MicroblogScope curScope) {
		if(curScope != null && curScope.getExtObject() != null && curScope.getExtObject() instanceof MicroblogScopeExtra){
			return ((MicroblogScopeExtra)curScope.getExtObject()).isLocalCreate;
		}
		return false;
	}

	/**
	 * A later scope with the same scopeId replaces the earlier name.
	 */
	public static void putScopeName(MicroblogScope microblogScope){
		if(microblogScope != null){
			sScopeNameMap.put(microblogScope.scopeId, microblogScope.scopeName);
		}
	}

	public static String getScopeName(String scopeId) {
		return sScopeNameMap.get(scopeId);
	}

	/**
	 * 通过scopeId作为key时要注意不同类型要不同
	 * @param microblogScopes
	 */
	public static void updateScopeNameMap(List<MicroblogScope> microblogScopes) {
		if (microblogScopes == null || microblogScopes.isEmpty()) {
			return;
		}
		for (MicroblogScope microblogScope : microblogScopes) {
			putScopeName(microblogScope);
		}
	}

	public static void clear() {
		sScopeNameMap.clear();
	}
	/**
	 * False for hot, other and the handpick default (type "0", id "0", branch 13); e.g.
	 * getHandPickItem gives false, getSquareItem gives true; null gives false.
	 */
	public static boolean isGroupScope(MicroblogScope mScope) {
		if(mScope == null){
			return false;
		}
		return !SCOPE_TYPE_HOT.equals(mScope.scopeType) 
				&& !SCOPE_TYPE_OTHER.equals(mScope.scopeType) 
				&& !(SCOPE_TYPE_DEFAULT.equals(mScope.scopeType) && SCOPE_ID_DEFAULT.equals(mScope.scopeId) && mScope.branch== LIST_TYPE_HANDPICK);
	}

	/**
	 * 是否是自定义朋友分组
	 * @param mScope
	 * @return
	 */
	public static boolean isCustomFollowScope(MicroblogScope mScope) {
		return mScope != null && mScope.branch == LIST_TYPE_CUSTOM_FOLLOW;
	}

	/**
	 *
	 * @param context 上文
	 * @param scopeList 需要傳入scopLisk的default值
	 */
	public static List<MicroblogScope> addMySchoolScope(Context context, List<MicroblogScope> scopeList) {
		if (scopeList != null) {

			List<MicroblogScope> supportScopes = SquareMenuManager.INSTANCE.getSquareItemList();
			MicroblogScope mySchoolScope = MicroblogScopeHelper.getMySchoolScope(supportScopes);

			if (mySchoolScope != null) {
				if (scopeList.isEmpty()) {
					scopeList.add(mySchoolScope);
				} else {
					MicroblogScope last = null;
					MicroblogScope dft = MicroblogScopeHelper.getPublicScope();
					// No break, so the last entry with the square's id and type wins.
					for (MicroblogScope t : scopeList) {
						if (dft.scopeId.equals(t.scopeId) && dft.scopeType.equals(t.scopeType)) {
							last = t;
						}

					}
					// 广场分组存在，则把“我的院校”和广场移到列表末尾，“我的院校”在广场前面
					if (last != null) {
						scopeList.remove(last);
						scopeList.add(mySchoolScope);
						scopeList.add(last);
					} else if (getMySchoolScope(scopeList)!=null) {
						// 广场不存在，如果scopeList里有MySchoolScope，则补充广场
						scopeList.add(MicroblogScopeHelper.getSquareItem(context));
					}
				}
			}

		}

		return scopeList;
	}

	/**
	 * 微博分组中找到院校分组
	 *
	 * @param scopeList 数据源
	 * @return 若有，返回；若无，则返回null
	 */
	public static MicroblogScope getMySchoolScope(List<MicroblogScope> scopeList) {
		if (scopeList != null && !scopeList.isEmpty()) {
			for (MicroblogScope scope : scopeList) {
				if (scope.branch == MicroblogScopeHelper.LIST_TYPE_MY_SCHOOL) {
					return scope;
				}
			}
		}
		return null;
	}

	/**
	 * 用于与发微时，组织里的广场对应
	 *
	 * @param context
	 * @param scope
	 * @return
	 */
	public static boolean isInSquare(Context context, MicroblogScope scope) {
		// True for anything isSameBranch matches against the square item, or for type "0" with
		// branch 17, the values of SCOPE_TYPE_DEFAULT and LIST_TYPE_MY_SCHOOL.
		if(scope != null && context != null){
			boolean isScope = scope.isSameBranch(MicroblogScopeHelper.getSquareItem(context)) ||
					(scope.scopeType.equals("0") && scope.branch == 17);
			return isScope;
		}

		return false;
	}

	/**
	 * 获取microblogScope的scopetype 和 scopeId
	 *
	 * @param intent
	 * @param key
	 * @param defaultScopeId
	 * @return
	 */
	public static String getScopeTypeAndIdInIntent(final Intent intent, @NonNull final String key, final String defaultScopeId) {
		String scopeId = defaultScopeId;

		if (null != intent) {
			scopeId = intent.getStringExtra(key);
			if (null == scopeId) {
				scopeId = defaultScopeId;
			}
		}

		return scopeId;
	}

    /**
     * Only the fields listed here are assigned; the ext object is not carried over by this method.
     */
    public static MicroblogScope copyMicroblogScope(MicroblogScope source) {
        if(source == null){
            return null;
        }else{
            MicroblogScope dest = new MicroblogScope();
            dest.id = source.id;
            dest.branch = source.branch;
            dest.scopeId = source.scopeId;
            dest.scopeType = source.scopeType;
            dest.isSelected = source.isSelected;
            dest.requestFromId = source.requestFromId;
            dest.scopeExtend = source.scopeExtend;
            dest.scopeName = source.scopeName;
            dest.scopeUri = source.scopeUri;
            return dest;
        }
    }

    /**
     * Looks in the square menu for type "0", id "0", branch LIST_TYPE_SQUARE, and builds a new
     * square item when the list is null, empty or has no match.
     */
    public static MicroblogScope getPublicByList(Context context) {
    	List<MicroblogScope> scopeList = SquareMenuManager.INSTANCE.getSquareItemList();
    	if(scopeList == null || scopeList.isEmpty()){
    		return getSquareItem(context);
    	}
    	for(MicroblogScope scope : scopeList){
    		if(MicroblogScopeHelper.SCOPE_TYPE_DEFAULT.equals(scope.scopeType) && MicroblogScopeHelper.SCOPE_ID_DEFAULT.equals(scope.scopeId) && scope.branch == MicroblogScopeHelper.LIST_TYPE_SQUARE){
    			return scope;
    		}
    	}
    	return getSquareItem(context);
	}

    /**
     * An empty title falls back to the weibo_my_org string.
     */
    public static MicroblogScope getWeiboOrgScope(@NonNull Context context, String scopeId, String scopeType, String title) {
		MicroblogScope scope = new MicroblogScope();
		scope.scopeId = scopeId;
		scope.scopeType = scopeType;
		scope.branch = LIST_TYPE_ORG_WEIBO;
		scope.scopeName = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.weibo_my_org) : title;
		scope.setExtObject(new MicroblogOrgWeiboItemScopeExtra());
		return scope;

	}

	public static MicroblogScope getWeiboOrgScope(Context context, String url) {
    	return getWeiboOrgScope(context, url, false);
	}

	/**
	 *  uri参数形如 ?scope_id=&scope_type=&page_title=
	 * @param context
	 * @param url
	 * @return 返回微博组织的scope
	 */
	public static MicroblogScope getWeiboOrgScope(Context context, String url, boolean isNeedInfo) {

		PageUri pageUri = new PageUri(url);
		Map<String, String> params = pageUri.getParam();
		MicroblogScope scope = getWeiboOrgScope(context, params, isNeedInfo);

		return scope;
	}

	/**
	 * With null or empty params the scope gets id "0", a null type and the fallback title;
	 * otherwise scope_type is required, an empty scope_id becomes "0", and page_title is required
	 * and URI-decoded only when isNeedInfo is true.
	 */
	public static MicroblogScope getWeiboOrgScope(Context context, Map<String, String> params, boolean isNeedInfo) {
		String scopeId = "0", scopeType = null, title = "";
		if (params != null && !params.isEmpty()) {
		scopeType = params.get("scope_type");
		if (TextUtils.isEmpty(scopeType)) {
			throw new IllegalArgumentException("scopeType is empty!!!");
		}

		scopeId = params.get("scope_id");
		if (TextUtils.isEmpty(scopeId)) {
			scopeId = "0";
		}

		if (isNeedInfo) {
			title = params.get("page_title");
			if (TextUtils.isEmpty(title)) {
				throw new IllegalArgumentException("page title is empty!!!");
			} else {
				title = Uri.decode(title);
			}
		}
	}

		MicroblogScope result = getWeiboOrgScope(context, scopeId, scopeType, title);

        MicroblogScopeExtra extra = MicroblogScopeExtra.getScopeExtraByObject(result.getExtObject());
        // Example: params {scope_type=1} with no scope_id give id "0" and set the flag
        // isNeedGetCurUserOrgId later reads.
        if(extra != null && (params == null || TextUtils.isEmpty(params.get("scope_id")))){
        	//未传入scope_id时，需在初始化列表时获取当前登录用户的组织ID
        	extra.setNeedGetCurLoginUserOrgID(true);
		}

		result.scopeId = scopeId;
		result.scopeType = scopeType;

		return result;
	}

	/**
	 * 移除一些scope,保证能够在游客模式下浏览
	 * @param scopes
	 */
	public static void removeNotSupportGuestMod(List<MicroblogScope> scopes) {
		if(scopes != null && !scopes.isEmpty()){
			// Iterating a copy lets scopes.remove run inside the loop without a
			// ConcurrentModificationException.
			List<MicroblogScope> cc = new ArrayList<MicroblogScope>(scopes);
			for(MicroblogScope scope : cc){
				if(scope.getExtObject() instanceof MicroblogScopeExtra){
					MicroblogScopeExtra extra = (MicroblogScopeExtra)scope.getExtObject();
					if(!extra.isSupportGuestMode()){
						scopes.remove(scope);
					}
				}
			}
		}
	}

	/**
	 * Acts only when the name is empty or the extra is missing, and copies extra, branch and name
	 * only when the current scope has the same id and type.
	 */
	public static void setOrgWeiboScopeExtra(MicroblogScope outScope) {
		if(outScope != null && (TextUtils.isEmpty(outScope.scopeName) || outScope.getExtObject() == null)){
			// 通过广场的微博分组 生成的微博组织列表的分组参数为默认选中的分组，名字为空，
			// 而scopeId和scopeType为具体id 和具体type
			// 所以需要设置为具体值
			MicroblogScope curScope = SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope != null ? SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope : SquareMenuManager.INSTANCE.mCurScope;
			if(curScope.scopeId.equals(outScope.scopeId) && curScope.scopeType.equals(outScope.scopeType)){
				outScope.setExtObject(curScope.getExtObject());
				outScope.branch = curScope.branch;
				outScope.scopeName = curScope.scopeName;
			}
		}

	}

	/**
	 * 判断当前分组是否是组织微博，微博组织
	 * @return
	 */
	public static boolean judgeCurScopeIsOrgWeibo(){
		// If a go-page scope is set it is also the scope returned here, so that case always yields
		// true; otherwise the current scope's extra decides.
		MicroblogScope mScope = getCurScope();

		if(mScope != null) {
			MicroblogScopeExtra extra = MicroblogScopeExtra.getScopeExtraByObject(mScope.getExtObject());
			if(SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope != null || (extra != null && extra.isForceChangeComposePageCricleShowAction())){
				return true;
			}
		}

		return false;
	}

	private static MicroblogScope getCurScope() {
		return SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope != null ? SquareMenuManager.INSTANCE.mCurOrgWeiboGoPageScope : SquareMenuManager.INSTANCE.mCurScope;
	}

	/**
	 * 是否需要获取当前用户组织ID
	 * @param mCurOrgWeiboGoPageScope
	 * @return
	 */
	public static boolean isNeedGetCurUserOrgId(MicroblogScope mCurOrgWeiboGoPageScope) {
		// True only for scope id "0" whose extra has the flag getWeiboOrgScope sets when scope_id
		// was missing.
		if(mCurOrgWeiboGoPageScope != null){
			MicroblogScopeExtra scopeExtra = MicroblogScopeExtra.getScopeExtraByObject(mCurOrgWeiboGoPageScope.getExtObject());
			return MicroblogScopeHelper.SCOPE_ID_DEFAULT.equals(mCurOrgWeiboGoPageScope.scopeId) && scopeExtra != null && scopeExtra.isNeedGetCurLoginUserOrgID();
		}
		return false;
	}

	/**
	 * 根据不同的分组branch获取对应的scopeExtra
	 * @param branch
	 * @return
	 */
	public static MicroblogScopeExtra getScopeExtraByBranch(Context context, int branch) {
		MicroblogScopeExtra scopeExtra = null;
		switch (branch) {
			case LIST_TYPE_CIRCLE:
				break;
			case LIST_TYPE_SQUARE:
				scopeExtra = new MicroblogPublicItemScopeExtra();
				break;
			case LIST_TYPE_FOLLOW:
				scopeExtra = new MicroblogFollowItemScopeExtra();
				break;
			case LIST_TYPE_HOMEPAGE:
				break;
			case LIST_TYPE_TOPIC:
				break;
			case LIST_TYPE_HOT_DAY:
				break;
			case LIST_TYPE_HOT_WEEK:
				break;
			case LIST_TYPE_HOT_YEAR:
				break;
			case LIST_TYPE_VIRTUAL_ORG_SQUARE:
				scopeExtra = new MicroblogSelectOrgItemScopeExtra();
				break;
			case LIST_TYPE_HOT_MONTH:
				break;
			case LIST_TYPE_HOT_QUARTER:
				break;
			case LIST_TYPE_HANDPICK:
				scopeExtra = new MicroblogHandpickItemScopeExtra();
				break;
			case LIST_TYPE_GROUP:
				break;
			case LIST_TYPE_MOOD:
				break;
			case LIST_TYPE_CUSTOM_FOLLOW:
				break;
			case LIST_TYPE_MY_SCHOOL:
				//院校分组的扩展信息需要context
				scopeExtra = new MicroblogMySchoolItemScopeExtra(context);
				break;
			case LIST_TYPE_ORG_WEIBO:
				scopeExtra = new MicroblogOrgWeiboItemScopeExtra();
				break;
			case LIST_TYPE_BESTSIGN:
				break;
			default:
				break;
		}
		return scopeExtra;
	}
}
