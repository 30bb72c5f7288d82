/*
 * Keeps the vote component's settings in one lazily created singleton. These cover fixed
 * constants, values read from the host's component configuration, and H5 page URIs filled in with
 * MessageFormat. init must run first to capture the application context, and it then sets up the
 * shared ImageLoader through a posted command. The share URL and the third-party login page are
 * cached after their first non-empty read, while the show-done flag is read again on every call.
 */
package com.nd.android.voteui.component.config;

import android.content.Context;

import com.nd.ent.EntStringUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.MessageFormat;

public class VoteConfig {
	//组件id
	public final static String COMPONENT_ID = "com.nd.social.vote";
	//默认图标
	private static final String COMPONENT_DEFAULT_ICON = "vote_res/vote_default_icon.png";
	//分享组件
	private static final String PROPERTY_KEY_SHARE = "com.nd.social.socialShare";
	//分享地址
	private static final String PROPERTY_KEY_VOTE_DETAIL_SHARE_URL = "voteDetailShareUrl";
	//选项列表中是否显示已投字样
	private static final String PROPERTY_KEY_SHOW_ITEM_LIST_VOTE_DONE = "showItemListVoteDone";
	//第三方登录
	private static final String PROPERTY_KEY_THIRD_MOBILE_PAGE = "thirdMobileHandlePage";

	//收藏展示距顶部距离
	private static final int COLLECT_SHOW_MARGIN_TOP = 50;
	
	/**
	 * H5 URI templates share this base, and their {n} placeholders are filled in order by
	 * MessageFormat in the getVote*H5Uri methods.
	 */
	private static final String H5_VOTE_BASE_URI = "local://com.nd.social.component.poll-app/index.html#/";
	private static final String H5_VOTE_DETAIL_URI = H5_VOTE_BASE_URI + "{0}";
	private static final String H5_VOTE_RECORD_URI = H5_VOTE_BASE_URI + "{0}" + "/" + "{1}" + "/log?type={2}&rewardType={3}";
	private static final String H5_VOTE_ITEM_DETAIL_URI = H5_VOTE_BASE_URI + "{0}" + "/" + "{1}";
	
	/**
	 * Set by init. While it is still null, initImageConfig returns without configuring the image
	 * loader.
	 */
	private Context mContext;
	private String shareUrl;
	private boolean showResDone;
	private String thirdMobilePage;

	private VoteConfig() {
	};

	private static class SingletonHolder {
		public static final VoteConfig INSTANCE = new VoteConfig();
	}

	public static VoteConfig instance() {
		return SingletonHolder.INSTANCE;
	}

	public void init() {
		mContext = AppFactory.instance().getIApfApplication().getApplicationContext();
		initAsync();
	}
	
	/**
	 * 后台进行的初始化操作
	 */
	public void initAsync() {
		// Image loader setup runs inside the command's execute. Both callbacks are empty, so the
		// outcome of that setup is not reported to the caller.
		RequestCommand command = new RequestCommand() {

			@Override
			public Object execute() throws Exception {
				initImageConfig();
				return null;
			}
		};

		command.post(new CommandCallback() {

			@Override
			public void onSuccess(Object result) {
			}

			@Override
			public void onFail(Exception e) {
				
			}

		});
	}
	
	private IConfigBean getComponentConfigBean() {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		// Returns null when the host has no config manager, and callers then fall back to their
		// defaults.
		return configManager == null ? null : configManager.getComponentConfigBean(COMPONENT_ID);
	}
	
	private void initImageConfig() {
		if (null == mContext) {
			return;
		}
		// Thread priority is NORM_PRIORITY - 2 = 3. Disk cache files get MD5 names, the memory
		// cache holds 4 * 1024 * 1024 = 4194304 bytes, and LIFO order loads the most recent
		// requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).threadPriority(Thread.NORM_PRIORITY - 2)
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024)) // 4Mb
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader imageloader = ImageLoader.getInstance();
		imageloader.init(config);
	}
	
	public String getComponentDefaultIcon() {
		return COMPONENT_DEFAULT_ICON;
	}
	
	public int getCollectShowMarginTop() {
		return COLLECT_SHOW_MARGIN_TOP;
	}

	public String getShareUrl() {
		// An empty cached value triggers a config read. If the bean is missing, an empty string is
		// returned and nothing is cached, so the next call tries again. A stored empty property
		// likewise leaves the cache empty.
		if (EntStringUtil.isEmpty(shareUrl)) {
			IConfigBean componentConfigBean = getComponentConfigBean();
			if(componentConfigBean == null) {
				return "";
			}
			shareUrl = componentConfigBean.getProperty(PROPERTY_KEY_VOTE_DETAIL_SHARE_URL, "");
		}
		return shareUrl;
	}
	
	/**
	 * Overrides the cached share URL. Passing null or an empty string makes the next getShareUrl
	 * read the config again.
	 */
	public void setShareWithParams(String shareUrl) {
		this.shareUrl = shareUrl; 
	}

	public boolean isHasShareComponent() {
		// True when the host has a component registered under the share component id.
		return AppFactory.instance().getComponent(PROPERTY_KEY_SHARE) != null;
	}
	
	public boolean isShowResDone() {
		IConfigBean componentConfigBean = getComponentConfigBean();
		// Defaults to false when no config bean exists or when the property is absent.
		return componentConfigBean != null ? componentConfigBean.getPropertyBool(PROPERTY_KEY_SHOW_ITEM_LIST_VOTE_DONE, false) : false;
	}

	public String getThirdMobilePage() {
		if (EntStringUtil.isEmpty(thirdMobilePage)) {
			IConfigBean componentConfigBean = getComponentConfigBean();
			if(componentConfigBean == null) {
				return "";
			}
			PageUri pageUri = componentConfigBean.getPropertyPageUri(PROPERTY_KEY_THIRD_MOBILE_PAGE, new PageUri(""));
			// When the PageUri is null the field is not updated, so a field that was never set is
			// returned as null.
			if (pageUri != null) {
				thirdMobilePage = pageUri.getPageUrl();
			}
		}
		return thirdMobilePage;
	}
	
	public String getVoteDetailH5Uri(String voteId) {
		String uri = "";
		uri += MessageFormat.format(H5_VOTE_DETAIL_URI, voteId);
		return uri;
	}
	
	public String getVoteItemDetailH5Uri(String voteId, String voteItemId) {
		String uri = "";
		uri += MessageFormat.format(H5_VOTE_ITEM_DETAIL_URI, voteId, voteItemId);
		return uri;
	}
	
	public String getVoteRecordH5Uri(String voteId, String voteItemId, String type, String rewardType) {
		String uri = "";
		uri += MessageFormat.format(H5_VOTE_RECORD_URI, voteId, voteItemId, type, rewardType);
		return uri;
	}
}
