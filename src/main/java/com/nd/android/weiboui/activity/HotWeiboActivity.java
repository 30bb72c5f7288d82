package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.fragment.microblogList.HotMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.widget.hottop.HotTopLayout;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot microblogs page (weiboHotPage): a tab of HotMicroblogListFragment for each hot type of
 * the settings (typeGroup), opened at hotType, under the hot-top rows of the hot_weibo_infos that
 * the caller hands in (none: no rows).
 */
public class HotWeiboActivity extends WeiboBaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_hot);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_hot_weibo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        int hotType = getIntent().getIntExtra("hotType", 0);
        String scopeType = getIntent().getStringExtra("scope_type");
        String scopeId = getIntent().getStringExtra("scope_id");
        String bizContextId = getIntent().getStringExtra("bizContextId");

        List<Integer> types = new ArrayList<>(WeiboComponent.getHotTypeList());
        if (!types.contains(hotType)) {
            types.add(0, hotType);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new HotPagerAdapter(getSupportFragmentManager(), types, scopeType, scopeId, bizContextId));
        TabLayout tabs = (TabLayout) findViewById(R.id.tl_weibo_title);
        tabs.setupWithViewPager(pager);
        tabs.setVisibility(types.size() > 1 ? View.VISIBLE : View.GONE);
        pager.setCurrentItem(types.indexOf(hotType));

        ArrayList<HotWbTopInfo> tops = (ArrayList<HotWbTopInfo>) getIntent().getSerializableExtra("hot_weibo_infos");
        if (tops != null) {
            MicroblogScope scope = MicroblogScopeHelper.getPublicScope();
            if (!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)) {
                scope.scopeType = scopeType;
                scope.scopeId = scopeId;
            }
            ((HotTopLayout) findViewById(R.id.hot_top_layout)).setHotWbTopInfoList(tops, scope);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** One hot list a tab, titled with its period. */
    private class HotPagerAdapter extends FragmentPagerAdapter {
        private final List<Integer> mTypes;
        private final String mScopeType;
        private final String mScopeId;
        private final String mBizContextId;

        HotPagerAdapter(FragmentManager fm, List<Integer> types, String scopeType, String scopeId, String bizContextId) {
            super(fm);
            mTypes = types;
            mScopeType = scopeType;
            mScopeId = scopeId;
            mBizContextId = bizContextId;
        }

        @Override
        public Fragment getItem(int position) {
            return HotMicroblogListFragment.getInstance(mTypes.get(position), 0, true, mScopeType, mScopeId, mBizContextId);
        }

        @Override
        public int getCount() {
            return mTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (mTypes.get(position)) {
                case 1:
                    return getString(R.string.weibo_week_list);
                case 2:
                    return getString(R.string.weibo_month_list);
                case 3:
                    return getString(R.string.weibo_quarter_list);
                case 5:
                    return getString(R.string.weibo_year_list);
                default:
                    return getString(R.string.weibo_day_list);
            }
        }
    }
}
