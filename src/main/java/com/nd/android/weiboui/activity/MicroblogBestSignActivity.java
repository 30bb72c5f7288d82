package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weiboui.fragment.microblogList.BestSignMicroblogListFragment;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.Map;

/**
 * Choosing best microblogs (bestSign, bestSignNew, and a best-sign list's set or change): the
 * signed-in user's microblogs between start_time and end_time that may be chosen for the period
 * sign_best_type, min_count to max_count of them; the confirm item sets them and closes the page.
 */
public class MicroblogBestSignActivity extends WeiboBaseActivity implements BestSignMicroblogListFragment.OnEnableConfirm {
    private static final int CONFIRM_MENU_ID = 1;
    private BestSignMicroblogListFragment mFragment;
    private boolean mConfirmEnabled;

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
        setContentView(R.layout.weibo_activity_topic);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        // The bestSign addresses hand their parameters on as they came, so the title is still encoded.
        String title = Uri.decode(intent.getStringExtra("page_title"));
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(R.string.weibo_setting_best_sign);
        } else {
            getSupportActionBar().setTitle(title);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FragmentManager manager = getSupportFragmentManager();
        mFragment = (BestSignMicroblogListFragment) manager.findFragmentById(R.id.flContainer);
        if (mFragment == null) {
            mFragment = BestSignMicroblogListFragment.getInstance(intent.getStringExtra("scope_type"),
                    intent.getStringExtra("scope_id"), intent.getStringExtra("start_time"), intent.getStringExtra("end_time"),
                    StringUtils.parseStringToInt(intent.getStringExtra("max_count"), 1),
                    StringUtils.parseStringToInt(intent.getStringExtra("min_count"), 1),
                    StringUtils.parseStringToInt(intent.getStringExtra("sign_best_type"), 0));
            manager.beginTransaction().add(R.id.flContainer, mFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, CONFIRM_MENU_ID, 100, R.string.weibo_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem confirm = menu.findItem(CONFIRM_MENU_ID);
        if (confirm != null) {
            confirm.setEnabled(mConfirmEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == CONFIRM_MENU_ID) {
            mFragment.commitBestSign();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void enableConfirm(boolean enable) {
        mConfirmEnabled = enable;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
