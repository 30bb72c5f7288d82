package com.nd.module_collections.ui.activity.basic;

import android.os.Bundle;

import com.nd.app.factory.leadership.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

/** The base of the favourites screens: their theme, set before the screen is made. */
public class CollectionsAbstractActivity extends SocialBaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate, or the window and views made there would
        // not use it.
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** Sets the screen's theme; one with a see-through window sets its own. */
    protected void initTheme() {
        // Override this for a screen that needs another theme.
        setTheme(R.style.CollectionsModuleTheme);
    }
}
