package com.nd.hy.android.lesson.core.player.reader.html5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.player.reader.OfflineDocResourceGetter;
import com.nd.hy.android.lesson.core.views.base.BaseCourseActivity;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Html5 webView 所在 activity
 */
public class WebViewActivity extends BaseCourseActivity implements DecompressListener {
    public static final String BUNDLE_KEY_DOCUMENT = "document";
    public static final String BUNDLE_KEY_ONLINE = "online";
    @Restore(BUNDLE_KEY_DOCUMENT)
    WebDocument mDocument;
    @Restore(BUNDLE_KEY_ONLINE)
    boolean online;
    WebView mWebView;
    Toolbar mToolbar;

    public WebViewActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Offline overload, equivalent to passing false to the three-argument start.
     */
    public static void start(Context context, WebDocument document) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires WebDocument to be Serializable for it to travel in the extras.
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, false);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void start(Context context, WebDocument document, boolean online) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_DOCUMENT, document);
        bundle.putBoolean(BUNDLE_KEY_ONLINE, online);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_lesson_activity_webview;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.wv_content);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbar();
        if (online) {
            WebViewDelegate
                    .target(mWebView)
                    .defaultSettings()
                    .go(mDocument.getDocUri());
        } else {
            if (mDocument.getType() == OfflineDocResourceGetter.FileType.SVG) {
                mDocument.setDocUri("file://"+mDocument.getDocUri());
                WebViewDelegate.target(mWebView).defaultSettings().go(mDocument.getDocUri());
            } else {
                // This activity is registered as the listener and gets onComplete with the
                // destination folder.
                DecompressThreadManager.getInstance().addTask(mDocument.getDocUri(), this);
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Closes the viewer and returns false, so the up event is not reported as handled.
        return false;
    }

    /**
     * 设置 ActionBar
     */
    private void setToolbar() {
        // The toolbar is installed as action bar only when none exists yet; the calls below rely
        // on getSupportActionBar() then being non-null.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        getSupportActionBar().setTitle(mDocument.getTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the WebView is given a tiny HTML page in place of the shown document.
        mWebView.loadData("<a></a>", "text/html", "utf-8");
    }

    @Override
    public void onComplete(String destPath) {
        mDocument.setDocUri("file://" + destPath + "index.html");
        WebViewDelegate
                .target(mWebView)
                .defaultSettings()
                .go(mDocument.getDocUri());
    }

    @Override
    public void onError(Throwable e) {

    }
}
