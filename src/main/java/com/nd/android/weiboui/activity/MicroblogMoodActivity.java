package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.nd.app.factory.leadership.R;

/**
 * The mood page of a day (weiboMood): the plainest screen, its title only, until the issue that brings the page in
 * completes it.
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
        setContentView(R.layout.activity_microblog_open_cmp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_plain_mood);
    }
}
