package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.nd.app.factory.leadership.R;

/**
 * A user's microblog home page (weiboHomePage): the plainest screen, its title only, until the issue that brings the page in
 * completes it.
 */
public class MicroblogHomePageActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_open_cmp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_home_page);
    }

    /** The header tells the page that the user's avatar changed; the plain page shows none. */
    public void onChangeAvatarSuccess() {
    }

    /** The header asks the page to hide the user's posts; the plain page shows none. */
    public void onHideContent() {
    }
}
