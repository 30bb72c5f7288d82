/*
 * Hosts a three-tab screen of live rooms grouped as living, not started and ended. afterCreate
 * builds one PageData per tab and hands the list to a pager adapter. It then links the TabLayout
 * to the ViewPager so the tabs follow the pages, and wires the title bar's back button to the
 * normal back action.
 */
package com.nd.ele.android.live.teacher.list;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.view.base.BaseLiveActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherLiveListActivity extends BaseLiveActivity {
    /**
     * Pairs a tab title with the room status code given for that tab.
     */
    class PageData {
        String title;
        int status;

        public PageData(String title, int status) {
            this.title = title;
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_teacher_live_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_pager);
        List<PageData> data = new ArrayList<>(3);
        // Tab order is living, not started, ended, so the status codes run 1, 0, 2 rather than in
        // numeric order.
        data.add(new PageData(getString(R.string.ele_live_list_living), 1));
        data.add(new PageData(getString(R.string.ele_live_list_not_started), 0));
        data.add(new PageData(getString(R.string.ele_live_list_ended), 2));
        viewPager.setAdapter(new TeacherLiveViewPagerAdapter(getSupportFragmentManager(), data));
        // With three pages the limit is 2, so every page stays alive once created and switching
        // tabs does not recreate it.
        viewPager.setOffscreenPageLimit(data.size() - 1);
        tabLayout.setupWithViewPager(viewPager);

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.ele_live_live_list_title);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
