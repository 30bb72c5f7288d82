package com.nd.android.weiboui.utils.weibo;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

/**
 * 加载人员头像
 */
public class HeadImageLoader {

    /**
     * Boolean.FALSE unboxes to false, so this body never runs.
     */
    public HeadImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清除用户头像缓存
     * 
     * @param uid 用户id
     * @param fileSize CsManager.CS_FILE_SIZE.XXX 可多个
     */
    public static void clearAvatarCache(final long uid, final CsManager.CS_FILE_SIZE... fileSize) {
        String path;
        // Each size has its own URL, so every size passed is evicted separately. If no sizes are
        // passed, nothing is cleared.
        for (CsManager.CS_FILE_SIZE cs_file_size : fileSize) {
            path = getAvatarUrl(uid, cs_file_size);
            // The image is removed from both the memory cache and the disk cache, so the next load
            // fetches it again. Both removals go by the URL: the memory one drops every size
            // cached for it.
            MemoryCacheUtil.removeFromCache(path, ImageLoader.getInstance().getMemoryCache());
            DiscCacheUtil.removeFromCache(path, ImageLoader.getInstance().getDiscCache());
        }
    }

    private static String getAvatarUrl(final long uid, final CsManager.CS_FILE_SIZE size) {
        // The URL for each uid and size comes from ContentServiceAvatarManager. It must match the
        // URL used when the avatar was loaded, or the eviction misses the cached entry.
        return ContentServiceAvatarManager.getDisplayUri(uid, size);
    }

}
