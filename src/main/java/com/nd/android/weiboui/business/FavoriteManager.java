/*
 * An eagerly created singleton that picks the image URL to store with a favorite by comparing the
 * post's image list with the list in its cipher data, position by position.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import utils.StringUtils;

/**
 * 收藏专属单例
 */

public class FavoriteManager {
    private static FavoriteManager ourInstance = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return ourInstance;
    }

    private FavoriteManager() {
    }

    /**
     * Splits both comma-separated lists and returns the first entry that is equal at the same
     * index, or null if either list is empty or no index matches. Example: "a,b,c" against "x,b,c"
     * returns "b". Only indexes present in both lists are compared, and microblogInfoExt must be
     * non-null.
     */
    public String getFavoriteImageUrl(MicroblogInfoExt microblogInfoExt){
        String forcheckImage = null;//当前要收藏的图片链接
        MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
        if(!StringUtils.isEmpty(microblogInfoExt.getImage())
                && !StringUtils.isEmpty(microBlogCipher.getImageList())) {
            String[] fakeimageArray = microblogInfoExt.getImage().split(",");//当前要收藏的图片链接
            String[] trueimageArray = microBlogCipher.getImageList().split(",");

            for (int i = 0; i < fakeimageArray.length && i < trueimageArray.length; i++) {
                //只要有一张图片相等，则取该图片
                if (fakeimageArray[i].equals(trueimageArray[i])) {
                    forcheckImage = fakeimageArray[i];
                    break;
                }
            }
        }
        return forcheckImage;
    }
}
