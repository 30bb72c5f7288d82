package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.fragment.microblogList.MainMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;

/**
 * The microblog main page (weiboSquareList): the main list of the scope it is given, by default
 * the signed-in user's own and followed users' microblogs; with friend privacy on, its menu opens
 * the privacy settings.
 */
public class MicroblogMainActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_open_cmp);
        MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
        if (scope == null) {
            scope = MicroblogScopeHelper.getFollowItem(this);
        }
        // The title is the toolbar's own: as a tab of the first page, the window may have an action bar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(scope.scopeName);
        if (PrivacyManager.isFriendsPrivacyEnable()) {
            MenuItem privacy = toolbar.getMenu().add(R.string.weibo_privacy_activity_title);
            privacy.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            privacy.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    WeiboActivityUtils.toPrivacySettingActivity(MicroblogMainActivity.this);
                    return true;
                }
            });
        }

        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.flContainer) == null) {
            manager.beginTransaction()
                    .add(R.id.flContainer, MainMicroblogListFragment.getInstance(scope, null))
                    .commit();
        }
    }
}
