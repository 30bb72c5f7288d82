/*
 * Builds the entry items of the square page, either from a PageInfo model or from a fixed set of
 * forum, news and activity components, keeping only components registered with AppFactory. Every
 * added item gets an action from PageCategoryFactory and a sequential what code starting at WHAT,
 * so codes are distinct within one list. getHotItem and addParamsInHavaHot locate the weibo hot
 * page entry and append scope parameters to it, and sendMessageDelayClearOld posts handler
 * messages so only the last of a quick burst is delivered.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.PageCategoryFactory;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class SquareUtil {
	
	public SquareUtil() {}
	
	/**
	 * Both list builders restart numbering from this value, so what codes are unique only within
	 * one returned list.
	 */
	private static final int WHAT = 0x240;
	
	//动态广场地址URI
	public static final String CMP_WEIBO_TOPIC_PARTITION_URI = "cmp://com.nd.social.weibo/weiboTopicsPartition";
	public static final String CMP_WEIBO_URI = "cmp://com.nd.social.weibo"+SquareUtil.CMP_WEIBO_SQUARE_KEY;
	
	public static final String CMP_NEWS_URI = "cmp://com.nd.social.news/newsHomePage";
	public static final String CMP_ACTIVITY_URI = "cmp://com.nd.social.activity/actList";
	public static final String CMP_FORUM_URI = "cmp://com.nd.social.forum/forumHotSectionList" ;
	//动态广场入口key 动态广场进入的地址是CMP_WEIBO_SQUARE_KEY，用于从模板中进行过滤
	public static final String CMP_WEIBO_SQUARE_KEY = "/weiboSquareList";
	// 组件协议
	public static final String CMP_PROTOCOL = "cmp://";
	//入口KEY
	public static final String CMP_FLOWER_KEY = "com.nd.social.flower";
	public static final String CMP_WEIBO_KEY = "com.nd.social.weibo";
	public static final String CMP_FAV_KEY = "com.nd.social.collection";
	public static final String CMP_NEWS_KEY = "com.nd.social.news";
	public static final String CMP_ACTIVITY_KEY = "com.nd.social.activity";
	public static final String CMP_FORUM_KEY = "com.nd.social.forum";
	public static final String CMP_LBS_KEY = "com.nd.social.lbs";
	public static final String CMP_IM_KEY = "com.nd.social.im";
	public static final String CMP_REWARD_KEY = "com.nd.social.playingreward";
	public static final String CMP_RN_NEWS_KEY = "com.nd.sdp.component.rnnews";
	// Handler延迟时间（毫秒）
	public static final int DELAY_TIME = 200;

    /**
     * Removing pending messages with the same what before queueing means repeated calls within
     * DELAY_TIME deliver only the last message; a null message or handler does nothing.
     */
    public static void sendMessageDelayClearOld(Message msg, Handler parent) {
		if (msg != null && parent != null) {
			int what = msg.what;
			parent.removeMessages(what);
			parent.sendMessageDelayed(msg, DELAY_TIME);
		}
	}
	
    /**
     * 方法描述：获取默认入口数据
     * 
     * @param context
     * 
     * @return
     *
     */
	public static List<PageCategoryItem> getDefaultItemInfoList(Context context) {
		// Candidates are tried in forum, news, activity order; an unregistered one is skipped
		// without using a what code, so if news is missing forum gets 0x240 and activity 0x241.
		List<CmpItem> cmpList = new ArrayList<CmpItem>();
		CmpItem forumCmp = new CmpItem(R.string.weibo_square_module_forum, CMP_FORUM_KEY, CMP_FORUM_URI);
		cmpList.add(forumCmp);
		CmpItem newsCmp = new CmpItem(R.string.weibo_square_module_news, CMP_NEWS_KEY, CMP_NEWS_URI);
		cmpList.add(newsCmp);
		CmpItem eventCmp = new CmpItem(R.string.weibo_square_module_action, CMP_ACTIVITY_KEY, CMP_ACTIVITY_URI);
		cmpList.add(eventCmp);
		
		int size = cmpList.size();
		List<PageCategoryItem> itemInfoList = new ArrayList<PageCategoryItem>(size);
		int startId = WHAT;
		
		for (CmpItem cmp : cmpList) {
			if (isCmpRegister(cmp.cmpKey)) {
				PageCategoryItem itemInfo = new PageCategoryItem();
				itemInfo.setItemName(context.getResources().getString(cmp.nameResId));
				itemInfo.setTargetType(PageCategoryItem.TargetType.CMP);
				itemInfo.setWhat(startId ++);
				itemInfo.setItemId(cmp.cmpKey);
				itemInfo.setTargetUri(cmp.cmpUri);
				itemInfo.setExtObj(PageCategoryFactory.getPageCategoryAction(cmp.cmpUri));
				itemInfoList.add(itemInfo);
			}
		}
		return itemInfoList;
	}
	
    /**
     * 方法描述：分析Model,将Model转换成PageCategoryItem对象。
     * 
     * @param model PageInfo对象
     * 
     * @return
     *
     */
	public static List<PageCategoryItem> getItemInfoList(PageInfo model) {
		// Returns null, not an empty list, when the model or its category list is null, so callers
		// must check both outcomes.
		if ( model == null ) {
			return null;
		}

		List<PageCategory> categoryList = model.getCategories();
		if (categoryList == null) {
			return null;
		}

		List<PageCategoryItem> itemInfoList = new ArrayList<PageCategoryItem>();
		int startId = WHAT;
		int count = categoryList.size();
		
		// Items of all categories share one numbering sequence; a category whose item list is null
		// is skipped.
		for (int i1 = 0; i1 < count; i1++) {
			PageCategory category = categoryList.get(i1);
			List<PageCategoryItem> itemInfosList = category.getItemInfos();
			if (itemInfosList == null) {
				continue;
			}

			int countItem = itemInfosList.size();
			for (int i2 = 0; i2 < countItem; i2++) {
				PageCategoryItem meItemInfo = itemInfosList.get(i2);
				
				//动态广场中标志微博块不显示
				if(meItemInfo.getTargetUri() != null 
						&& meItemInfo.getTargetUri().indexOf(CMP_WEIBO_SQUARE_KEY) != -1){
					// A skipped entry takes no what code, so numbering stays contiguous.
					continue;
				}

				// The model's own item objects are modified in place and added to the result, so
				// the PageInfo passed in also sees the new action, target type and what.
				Object extObj = PageCategoryFactory.getPageCategoryAction(meItemInfo.getTargetUri());
				meItemInfo.setExtObj(extObj);
				meItemInfo.setTargetType(PageCategoryItem.TargetType.getTargetType(meItemInfo.getType()));
				meItemInfo.setWhat(startId++);
				itemInfoList.add(meItemInfo);
			}
		}

		return itemInfoList;
	}
	
    /**
     * 方法描述：判断组件是否注册
     * 
     * @param key 组件key
     * 
     * @return
     *
     */
	public static boolean isCmpRegister(String key){
		return !TextUtils.isEmpty(key)  &&  AppFactory.instance().getComponent(key) != null;
	}
	
    /**
     * 方法描述：获取组件key
     * 
     * @param cmpUri 组件uri
     * 
     * @return
     *
     */
	public static String getCompKey(String cmpUri) {
        String tmp = cmpUri.toLowerCase();
        int begin = tmp.indexOf(CMP_PROTOCOL) + CMP_PROTOCOL.length();
        int end = tmp.indexOf('/', begin);
        return  tmp.substring(begin, end);
    }
	
    /**
     * 方法描述：处理热签的入口参数
     * 
     * @param scope Scope对象
     * @param list PageCategoryItem列表
     * 
     * @return
     *
     */
	public static List<PageCategoryItem> addParamsInHavaHot(MicroblogScope scope, List<PageCategoryItem> list) {
		// Only a scope whose branch is 17 gets parameters; otherwise the list comes back
		// untouched.
		if (scope == null || scope.branch != 17 || list == null) {
			return list;
		}
		
		PageCategoryItem hotItem = getHotItem(list);
		if (hotItem != null) {
			StringBuilder builder = new StringBuilder(hotItem.getTargetUri());
			builder.append("?").append("scope_type").append("=").append(scope.scopeType);
			builder.append("&").append("scope_id").append("=").append(scope.scopeId);
			hotItem.setTargetUri(builder.toString());
		}
		return list;
	}
	
    /**
     * 方法描述：获取热签的PageCategoryItem
     * 
     * @param list PageCategoryItem列表
     * 
     * @return
     *
     */
	public static PageCategoryItem getHotItem(List<PageCategoryItem> list) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		
		for (PageCategoryItem item : list) {
			// Exact string comparison, so an entry with a query string or different letter case is
			// not found; the first match wins.
			if ("cmp://com.nd.social.weibo/weiboHotPage".equals(item.getTargetUri())) {
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Holds the string resource, component key and URI of one default entry until it becomes a
	 * PageCategoryItem.
	 */
	private static class CmpItem {
		public int nameResId;
		public String cmpKey;
		public String cmpUri;
		
		public CmpItem(int nameResId, String cmpKey, String cmpUri) {
			this.nameResId = nameResId;
			this.cmpKey = cmpKey;
			this.cmpUri = cmpUri;
		}
	}
}
