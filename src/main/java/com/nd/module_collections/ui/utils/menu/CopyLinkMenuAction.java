/*
 * A web view menu action that copies the current page url to the clipboard and confirms with a
 * toast.
 */
package com.nd.module_collections.ui.utils.menu;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 复制链接
 */
public class CopyLinkMenuAction extends WebViewMenuAction {
    /**
     * Fetched on the first call that has a context and a url, then reused by later calls.
     */
    private ClipboardManager clipboardManager;

    public CopyLinkMenuAction() {
        super("COLLECTION_WEB_VIEW_MENU_EVENT_NAME_COPY", "dealWebViewMenuCopy", true);
    }

    @Override
    public MapScriptable execute(Context context, MapScriptable params) {
        // The url comes from the params map under key_current_url. If it is missing or empty,
        // nothing is copied and no toast is shown.
        String url = (String) params.get("key_current_url");
        Log.e("Re_WebViewMenuCopy", "url1=" + url);
        if (context != null && !TextUtils.isEmpty(url)) {
            if (clipboardManager == null) {
                clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            }
            clipboardManager.setText(url);
            Log.e("Re_WebViewMenuCopy", "url" + "=" + url);
            ToastUtils.display(context, R.string.collections_copy_link_success);
        }
        // Returns null on every path, whether or not the url was copied.
        return null;
    }
}
