// Stand-in for the maker's app-factory web view helper (top-level utils package): a component
// address opens through AppFactory, a web address in the device's browser.
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

public final class AfWebViewUtils {

    private AfWebViewUtils() {
    }

    public static void startAfWebView(Context context, String url) {
        startAfWebView(context, url, null);
    }

    public static void startAfWebView(Context context, String url, String title) {
        if (url == null) {
            return;
        }
        if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            SocialCommonToastUtil.display(context, url);
        }
    }
}
