// Stand-in for the maker's common resource library: the base of the social components' screens,
// a plain AppCompatActivity that takes the theme its initTheme sets before it is created.
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SocialBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
    }

    /** Sets the screen's own theme, if it has one. */
    protected void initTheme() {
    }
}
