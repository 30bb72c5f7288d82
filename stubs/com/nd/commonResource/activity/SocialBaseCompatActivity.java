// Stand-in for the maker's common resource library: the base of the social components' screens,
// a plain AppCompatActivity that sets its theme (initTheme) before it is created, is kept in the
// social activity stack (utils.StackManager) while it lives, and sets menu icons from the skin.
package com.nd.commonResource.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import utils.StackManager;

public class SocialBaseCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        StackManager.push(this);
    }

    @Override
    protected void onDestroy() {
        StackManager.remove(this);
        super.onDestroy();
    }

    /** A screen that has a theme of its own sets it here. */
    protected void initTheme() {
    }

    /** The item's icon, as the skin draws the drawable. */
    protected void setMenuIconFromSkin(MenuItem item, int drawableId) {
        item.setIcon(CommonSkinUtils.getDrawable(this, drawableId));
    }
}
