// Stand-in for the Content Service's avatar helper: a user's avatar is the image at
// <host>/v0.1/static/avatar/<uid>?size=N on the CS host that the cscom component's "host" setting
// names (none set: no address), shown round, with the default avatar until (or unless) it loads.
package com.nd.contentService;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.app.factory.leadership.R;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ContentServiceAvatarManager {

    private ContentServiceAvatarManager() {
    }

    public static String getDisplayUri(long uid) {
        return getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean("com.nd.sdp.library.cscom");
        String host = config == null ? "" : config.getProperty("host", "");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return Uri.parse(host).buildUpon().appendEncodedPath("v0.1/static/avatar/" + uid)
                .appendQueryParameter("size", String.valueOf(size.getSize())).build().toString();
    }

    public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showStubImage(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes)
                .cacheInMemory(true).cacheOnDisc(true);
        if (circle) {
            builder.preProcessor(new ContentServiceCircleProcessor());
        }
        return builder.build();
    }

    public static void displayAvatar(long uid, ImageView imageView) {
        displayAvatar(uid, imageView, CsManager.CS_FILE_SIZE.SIZE_80);
    }

    public static void displayAvatar(long uid, ImageView imageView, CsManager.CS_FILE_SIZE size) {
        ImageLoader.getInstance().displayImage(getDisplayUri(uid, size), imageView,
                getDisplayOptions(true, R.drawable.contentservice_ic_circle_default));
    }
}
