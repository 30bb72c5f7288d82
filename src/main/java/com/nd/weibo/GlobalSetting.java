/*
 * Holds process-wide static settings for the weibo module: the application context, permission
 * config, current-user helpers, lazily built image-loader display options, a picture long-click
 * menu, cache directories and virtual-organization ids. The virtual-org pair is written by
 * setVirtualOrg, reset to -1 by clearVirtualOrg, and counts as active only when both values are
 * set. The audio cache directory is nested inside the weibo image cache directory and is created
 * on demand.
 */
package com.nd.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.photoviewpager.longclick.PluginPictureLongClickListener;
import com.nd.android.sdp.photoviewpager.longclick.pojo.QRDetectClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.SaveClickItem;
import com.nd.android.sdp.photoviewpager.longclick.pojo.ViewInBrowseClickItem;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class GlobalSetting {

	/**
	 * Assigned by WeiboExtendConfig.initConfig.
	 */
	public static Context applicationContext;
	
	public static PermissionConfigInfo sPermissionConfig;

    private static String WEIBO_DISC_CACHE_DIR = "weibo";
    private static String WEIBO_AUDIO_DISC_CACHE_DIR = "audio";
    /**
     * 1024 * 1024 * 128 = 134,217,728 bytes.
     */
    private static int DISC_CACHE_SIZE_128MB = 1024 * 1024 * 128;
    private static DisplayImageOptions mWeiboCacheOptions = null;
    private static DisplayImageOptions mHomepageCacheOptions = null;
    private static HashMap<String, String> mHttpHashMap = null;
	/**
	 * -1 is the sentinel meaning "not set" for the org ids.
	 */
	public static final long DEFAULT_UNSET = -1;
	
    /**
     * Public and separate from mVOrgId; setVirtualOrg and clearVirtualOrg do not change it.
     */
    public static long gsVOrgId = DEFAULT_UNSET;
	private static long mOrgId = DEFAULT_UNSET;
	private static long mVOrgId = DEFAULT_UNSET;
	
	public GlobalSetting() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static long getUid() {
		return UserAdapterHelper.getCurrentUserUid();
	}
	
	public static String getCurrentUserDisplayName() {
		UserInfo userInfo = UserAdapterHelper.getUserInfoFromCache(GlobalSetting.getUid());

		String userDisplayName = UserAdapterHelper.getDisplayName(userInfo);

		// Falls back to the uid as text, so uid 1001 yields "1001".
		if (TextUtils.isEmpty(userDisplayName)) {
			userDisplayName = GlobalSetting.getUid() + "";
		}
		
		return userDisplayName;
	}

    /**
     * Lazily built once under the class lock and then shared; it shows loading, empty-URI and
     * failure placeholders and caches in both memory and on disk.
     */
    public static synchronized DisplayImageOptions getWeiboCacheOpt() {
        if (null == mWeiboCacheOptions) {
            mWeiboCacheOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.weibo_image_loading)
                    .showImageForEmptyUri(R.drawable.weibo_image_failed)
                    .showImageOnFail(R.drawable.weibo_image_failed)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .build();            
        }
        return mWeiboCacheOptions;
    }
    
    /**
     * Same caching and scaling as the weibo options, but without placeholder images.
     */
    public static synchronized DisplayImageOptions getHomepageCacheOpt() {
        if (null == mHomepageCacheOptions) {
            mHomepageCacheOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .build();            
        }
        return mHomepageCacheOptions;
    }
    
    public static synchronized PluginPictureLongClickListener getPicLongClickListener(Context context) {
        PluginPictureLongClickListener picLongClickListener = null;
        // A new listener is built on every call; the menu items are browse, QR detect and save, in
        // that order.
        picLongClickListener = new PluginPictureLongClickListener.Builder(context)
        .addLongClickItem(new ViewInBrowseClickItem())
        .addLongClickItem(new QRDetectClickItem())
        .addLongClickItem(new SaveClickItem())
        .build();
        return picLongClickListener;
    }
    
    public static File getCacheImageFilePath() {
        // Resolves to <app cache dir>/weibo and does not create it.
        return new File(StorageUtils.getCacheDirectory(AppFactory.instance().getApplicationContext()), WEIBO_DISC_CACHE_DIR);
    }
    
    public synchronized static HashMap<String, String> getHttpHashMap() {
        // Lazily created once with an empty "range" entry; every caller gets the same mutable map.
        if (mHttpHashMap == null) {
            mHttpHashMap = new HashMap<String, String>();
            mHttpHashMap.put("range", "");
        }
        return mHttpHashMap;
    }
    
    /**
     * 设置虚拟组织的id
     */
    public static void setVirtualOrg(long oid, long vOrgId) {
    	mOrgId = oid;
    	mVOrgId = vOrgId;
    }
    
    public static void clearVirtualOrg() {
    	mOrgId = DEFAULT_UNSET;
    	mVOrgId = DEFAULT_UNSET;
    }
    
    public static boolean isInVirtualOrg() {
    	// Both ids must be set, so setVirtualOrg(5, -1) still reports false.
    	return mOrgId != DEFAULT_UNSET && mVOrgId != DEFAULT_UNSET;
    }
    
    /**
     * 获取虚拟组织id
     */
    public static long getVirtualOrgId() {
		// Returns the organization id passed as oid, while getVirtualVOrgId returns the virtual
		// one.
		return mOrgId;
    }
    
    public static long getVirtualVOrgId() {
		return mVOrgId;
    }
    
    /**
     * 获取语音文件缓存目录
     */
    public static File getAudioFileCachePath() {
		// Creates the parent and audio directories if absent; the result of mkdirs is not checked.
		File dir = getCacheImageFilePath();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		dir = new File(dir, WEIBO_AUDIO_DISC_CACHE_DIR); 
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		return dir;
    }
    
    /**
     * 获取某个语音文件的本地路径
     */
    public static File getAudioFilePath(String dentryId) {
        // For example, dentryId "abc" maps to <cache>/weibo/audio/abc.amr, and the directories are
        // created along the way.
        return new File(getAudioFileCachePath(), dentryId + ".amr");
    }
    
    public static boolean isGuestMode() {
    	return UserAdapterHelper.isGuestMode();
    }

}
