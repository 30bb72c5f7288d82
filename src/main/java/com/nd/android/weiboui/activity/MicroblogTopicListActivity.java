package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

/**
 * A topic's microblogs (topicWeiboList, toHashTagsListActivity): titled #topic#, the topic's list
 * in the scope handed in (the public one when none).
 */
public class MicroblogTopicListActivity extends WeiboBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic);
        String topic = getIntent().getStringExtra("tags_name");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(topic != null && topic.startsWith("#") ? topic : "#" + topic + "#");
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.flContainer) == null) {
            MicroblogScope scope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");
            ViewConfig viewConfig = (ViewConfig) getIntent().getSerializableExtra("MICROBLOGVIEW_CONFIG");
            manager.beginTransaction()
                    .add(R.id.flContainer, TopicMicroblogListFragment.getInstance(topic, scope, viewConfig))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
