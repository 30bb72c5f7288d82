package com.nd.android.weiboui.fragment.msgList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;

/**
 * The message centre's @me tab, given the unread counts; it asks the listener to refresh a tab's
 * unread count once it has read them. Its lists (@ in microblogs, @ in comments) are still to be
 * joined (the messages issue): it shows an empty page.
 */
public class MsgAtListFragment extends Fragment {
    private static final String PARAM_UNREAD = "unread";

    /** Asked to refresh the unread count of a tab (its type). */
    public interface UnreadListener {
        void refreshUnreadCount(int type);
    }

    private UnreadListener mListener;

    public static MsgAtListFragment getInstance(CmtIrtUnreadCounter counter) {
        MsgAtListFragment fragment = new MsgAtListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_UNREAD, counter);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(UnreadListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(getActivity());
    }
}
