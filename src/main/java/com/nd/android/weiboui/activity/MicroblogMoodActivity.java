package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.nd.android.weiboui.fragment.microblogList.MoodMicroblogListFragment;
import com.nd.app.factory.leadership.R;

/**
 * The mood page of a day (weiboMood): the signed-in user's microblogs of that day (0: today), each
 * with its visibility mark (checked for the visible_ids handed in).
 */
public class MicroblogMoodActivity extends WeiboBaseActivity {
    public static void start(Context context, long targetDayInMill, String visibleIds) {
        Intent intent = new Intent(context, MicroblogMoodActivity.class);
        intent.putExtra("weibo_key_target_day_in_mill", targetDayInMill);
        intent.putExtra("visible_ids", visibleIds);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_topic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_mood);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.flContainer) == null) {
            manager.beginTransaction()
                    .add(R.id.flContainer, MoodMicroblogListFragment.getInstance(
                            getIntent().getLongExtra("weibo_key_target_day_in_mill", 0),
                            getIntent().getStringExtra("visible_ids")))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
