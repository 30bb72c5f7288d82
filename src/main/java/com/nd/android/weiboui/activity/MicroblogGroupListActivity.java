package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.nd.app.factory.leadership.R;

/**
 * A group's microblogs (groupWeiboList): the plainest screen, its title only, until the issue that brings the page in
 * completes it.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_open_cmp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_group_list);
    }
}
