/*
 * Turns a list of page data into tabs. The count and the titles come straight from the list, and
 * each page gets a list fragment made for its status.
 */
package com.nd.ele.android.live.teacher.list;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One room list tab per page: its title and a list fragment for its status.
 */
public class TeacherLiveViewPagerAdapter extends FragmentPagerAdapter {

    private final List<TeacherLiveListActivity.PageData> mData;

    public TeacherLiveViewPagerAdapter(FragmentManager manager, List<TeacherLiveListActivity.PageData> data) {
        super(manager);
        mData = data;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager has no fragment for the position
        // yet, so a page's fragment is made once and then reused.
        return TeacherLiveListFragment.newInstance(mData.get(position).getStatus());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getTitle();
    }
}
