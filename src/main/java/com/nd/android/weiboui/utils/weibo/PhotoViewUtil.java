package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;

public class PhotoViewUtil {

    public PhotoViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造大图预览地址
     */
    public static String getImgPreviewUrl(AttachInfo info, AttachViewFactory.AttachViewConfig config) {
        String url;
        // Edit mode or a local file takes priority, so isInDetail is ignored for attachments not
        // yet uploaded.
        if (config.isEditMode || config.isLocal) {
            url = "file://" + info.getUri();
        } else {
            if (config.isInDetail) {
                url = info.getImageOriginal();
            } else {
                url = info.getImageThumbUrl();
            }
        }
        return url;
    }

    /**
     * 构造原始大小图片地址
     */
    public static String getImgOrigUrl(AttachInfo info, AttachViewFactory.AttachViewConfig config) {
        String url;
        if (config.isEditMode || config.isLocal) {
            url = "file://" + info.getUri();
        } else {
            // Always the original image, whatever isInDetail says.
            url = info.getImageOriginal();
        }
        return url;
    }

    public static String getVideoUrl(AttachInfo info, boolean isEditMode, boolean isLocal) {
        String url;
        if (isEditMode || isLocal) {
            url = "file://" + info.getUri();
        } else {
            // A remote video is resolved through WbCsUtils from its uri. This method takes plain
            // flags, not a config.
            url = WbCsUtils.getDownloadUrl(info.getUri());
        }
        return url;
    }

    /**
     * 获取视频缩略图
     */
    public static String getVideoThumb(AttachInfo info, AttachViewFactory.AttachViewConfig config) {
        String thumb;
        if (config.isEditMode || config.isLocal) {
            // Uses the videoThumbUri field, not getUri, because the thumbnail is a separate local
            // file.
            thumb = "file://" + info.videoThumbUri;
        } else {
            if (config.isInDetail) {
                thumb = info.getVideoImageOriginal();
            } else {
                thumb = info.getVideoImageThumbUrl(); // 请求缩略图
            }
        }
        return thumb;
    }

    /**
     * 播放前的视频大图
     */
    public static String getVideoBigThumb(AttachInfo info, AttachViewFactory.AttachViewConfig config) {
        String thumb;
        if (config.isEditMode || config.isLocal) {
            thumb = "file://" + info.videoThumbUri;
        } else {
            // Always the original-size frame image, even outside the detail view.
            thumb = info.getVideoImageOriginal();
        }
        return thumb;
    }

}
