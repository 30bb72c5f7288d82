package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import com.nd.app.factory.leadership.R;
import java.util.Map;

/**
 * The best-sign page (bestSign): the plainest screen, its title only, until the issue that brings the page in
 * completes it.
 */
public class MicroblogBestSignActivity extends WeiboBaseActivity {
    public static void start(Context context, Map<String, String> params) {
        Intent intent = new Intent(context, MicroblogBestSignActivity.class);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microblog_open_cmp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_setting_best_sign);
    }
}
