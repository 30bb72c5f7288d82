/*
 * Supplies the two pages of the teacher live pager: the document mini screen at position 0 and the
 * chat at position 1. Each page fragment gets the shared live manager through initFragment before
 * it is returned. getCount is fixed at 2, and getPageTitle gives the TabLayout a label for each
 * page.
 */
package com.nd.ele.android.live.teacher.live;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.teacher.live.chat.TeacherLiveChatFragment;
import com.nd.ele.android.live.teacher.live.doc.mini.TeacherLiveDocMiniScreenFragment;
import com.nd.ele.android.live.view.base.BaseLiveFragment;

public class GenseeTeacherLiveAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;

    public GenseeTeacherLiveAdapter(Context mContext, FragmentManager fm, GenseeTeacherLiveManager genseeTeacherLiveManager) {
        super(fm);
        this.mContext = mContext;
        this.mGenseeTeacherLiveManager = genseeTeacherLiveManager;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called only when the fragment for a position is not already in the fragment
        // manager, so initFragment runs only for newly created pages. Any position other than 0 or
        // 1 returns null.
        BaseLiveFragment fragment = null;
        if (position == 0) {
            TeacherLiveDocMiniScreenFragment docFragment = new TeacherLiveDocMiniScreenFragment();
            fragment = docFragment;
            docFragment.initFragment(mGenseeTeacherLiveManager);
        } else if (position == 1) {
            TeacherLiveChatFragment chatFragment = new TeacherLiveChatFragment();
            chatFragment.initFragment(mGenseeTeacherLiveManager);
            fragment = chatFragment;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return mContext.getString(R.string.ele_live_teacher_live_doc);
        } else if (position == 1) {
            return mContext.getString(R.string.ele_live_teacher_live_chat);
        } else {
            // Used only for positions past the two pages, which the fixed count of 2 keeps the
            // pager from asking for.
            return super.getPageTitle(position);
        }
    }
}
