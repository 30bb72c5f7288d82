package com.nd.android.weiboui.fragment.msgList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.adapter.MsgAtMePagerAdapter;
import com.nd.app.factory.leadership.R;

/**
 * The message centre's @me tab: two pages, the microblogs that mention the user and the comments
 * that do, each titled with its unread count. Showing a page reads its mentions: its count in the
 * shared unread counter goes to 0, and the listener is asked to refresh the @me badge.
 */
public class MsgAtListFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private static final String PARAM_UNREAD = "unread";
    private static final int PAGE_MICROBLOG = 0;
    private static final int PAGE_COMMENT = 1;

    /** Asked to refresh the unread count of a tab (its type). */
    public interface UnreadListener {
        void refreshUnreadCount(int type);
    }

    private UnreadListener mListener;
    private CmtIrtUnreadCounter mUnreadMsgInfo;
    private TextView[] mTitles;

    public static MsgAtListFragment getInstance(CmtIrtUnreadCounter counter) {
        MsgAtListFragment fragment = new MsgAtListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_UNREAD, counter);
        fragment.setArguments(args);
        // Kept on the instance as well, so this fragment zeroes the same counter object the caller
        // passed; the arguments are read only when the field is null.
        fragment.mUnreadMsgInfo = counter;
        return fragment;
    }

    public void setListener(UnreadListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null after the system recreates the fragment; the counter then comes from the arguments.
        if (mUnreadMsgInfo == null) {
            mUnreadMsgInfo = (CmtIrtUnreadCounter) getArguments().getSerializable(PARAM_UNREAD);
        }
        View view = inflater.inflate(R.layout.weibo_fragment_msg_at_list, container, false);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.vp_at_me);
        mTitles = new TextView[]{(TextView) view.findViewById(R.id.tv_at_me_microblog),
                (TextView) view.findViewById(R.id.tv_at_me_comment)};
        for (int i = 0; i < mTitles.length; i++) {
            // A final copy of the index for the click listener.
            final int page = i;
            mTitles[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
        }
        pager.setAdapter(new MsgAtMePagerAdapter(getChildFragmentManager(), getActivity(), mUnreadMsgInfo));
        // The page with unread mentions opens first, the microblogs when both or neither have any.
        int first = mUnreadMsgInfo.getAtObject() == 0 && mUnreadMsgInfo.getAtComment() > 0 ? PAGE_COMMENT
                : PAGE_MICROBLOG;
        // Jumps without animation.
        pager.setCurrentItem(first, false);
        // Added after the first page is set, so that page is marked read once, by the explicit
        // call below.
        pager.addOnPageChangeListener(this);
        onPageSelected(first);
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        // Read before it is zeroed, so the listener is asked only when this page had unread
        // mentions.
        int unread = position == PAGE_COMMENT ? mUnreadMsgInfo.getAtComment() : mUnreadMsgInfo.getAtObject();
        if (position == PAGE_COMMENT) {
            mUnreadMsgInfo.setAtComment(0);
        } else {
            mUnreadMsgInfo.setAtObject(0);
        }
        // After zeroing, so the selected page shows no count: counts {3, 2} with the comment page
        // selected give "name 3" and "comment".
        updateTitles(position);
        if (unread > 0 && mListener != null) {
            mListener.refreshUnreadCount(MicroblogMsgCenterActivity.AT_TYPE);
        }
    }

    private void updateTitles(int selected) {
        // In page order: microblogs at 0, comments at 1.
        int[] names = {R.string.weibo_module_name, R.string.weibo_comment};
        int[] counts = {mUnreadMsgInfo.getAtObject(), mUnreadMsgInfo.getAtComment()};
        for (int i = 0; i < mTitles.length; i++) {
            String title = getString(names[i]);
            mTitles[i].setText(counts[i] > 0 ? title + " " + counts[i] : title);
            mTitles[i].setSelected(i == selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
