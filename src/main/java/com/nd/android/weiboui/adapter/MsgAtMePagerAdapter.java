/*
 * Supplies a two-page fragment pager. Page 0 is a MsgTopicInfoAtListFragment and page 1 is a
 * MsgCmtAtListFragment. Both are created once in the constructor and seeded with counts from the
 * CmtIrtUnreadCounter. getItem hands back these same instances, and destroyItem does nothing, so
 * pages survive being swiped away.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.fragment.msgList.MsgCmtAtListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgTopicInfoAtListFragment;
import com.nd.sdp.imapp.fix.Hack;

public class MsgAtMePagerAdapter extends FragmentPagerAdapter {
	private CmtIrtUnreadCounter mUnreadMsgInfo;
	// fragment
	private MsgTopicInfoAtListFragment mTopicInfoAtFragment;
	private MsgCmtAtListFragment mCommentAtFragment;

	public MsgAtMePagerAdapter(FragmentManager fm, Context context,
			CmtIrtUnreadCounter info) {
		super(fm);
		// info must not be null, because its getAtObject and getAtComment are called right away.
		mUnreadMsgInfo = info;

		mTopicInfoAtFragment = new MsgTopicInfoAtListFragment();
		mTopicInfoAtFragment.setUnreadCount(mUnreadMsgInfo.getAtObject());

		mCommentAtFragment = new MsgCmtAtListFragment();
		mCommentAtFragment.setUnreadCount(mUnreadMsgInfo.getAtComment());

		// never runs; keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Fragment getItem(int position) {
		if (0 == position) {
			return mTopicInfoAtFragment;
		} else if (1 == position) {
			return mCommentAtFragment;
		}else{
			// Positions other than 0 and 1 fall back to the first page's fragment.
			return mTopicInfoAtFragment;
		}
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages are kept; nothing is destroyed
	}

}
