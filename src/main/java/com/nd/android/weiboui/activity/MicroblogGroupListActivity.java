/*
 * Builds a screen with a toolbar and one group microblog list fragment, whose group and scope come
 * from the launching intent's extras; pressing up only closes the screen.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weiboui.fragment.microblogList.GroupMicroblogListFragment;
import com.nd.app.factory.leadership.R;

/**
 * A group's microblogs (groupWeiboList): titled with page_title, the list of the group (groupid),
 * or of the scope (scope_type, scope_id) when the address names one.
 */
public class MicroblogGroupListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String title = getIntent().getStringExtra("page_title");
        // A missing or empty page_title falls back to the default group-list title string.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(R.string.weibo_plain_group_list);
        } else {
            getSupportActionBar().setTitle(title);
        }
        // The up arrow appears only when mIsFirstGradePage is false.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the earlier fragment into the container,
        // so adding only when it is empty keeps a second list from stacking on top.
        if (manager.findFragmentById(R.id.flContainer) == null) {
            manager.beginTransaction()
                    .add(R.id.flContainer, GroupMicroblogListFragment.getInstance(getIntent().getStringExtra("groupid"),
                            getIntent().getStringExtra("scope_type"), getIntent().getStringExtra("scope_id")))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation finishes this activity instead of opening a parent screen.
        finish();
        return true;
    }
}
