package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: opens the configured first page ("main_page") and goes.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppFactory.instance().goPage(this, AppFactory.instance().getEnvironment("main_page"));
        // Finishes at once, so the launcher is not left behind the first page.
        finish();
    }
}
