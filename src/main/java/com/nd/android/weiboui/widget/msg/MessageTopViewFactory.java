/*
 * Builds the message centre's header as a three-tab view. getTopMessageView returns a new
 * TabsTopView, and initComponent must inflate it into the page's view stub before the tabs exist.
 * The count and status setters then update the tabs in place. Counts are kept per tab index (0
 * @me, 1 comments, 2 praise), so counts set before inflation are applied when initComponent runs.
 * Taps are routed back to the listener by which tab view was hit.
 */
package com.nd.android.weiboui.widget.msg;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/** Makes the message centre's header. */
public class MessageTopViewFactory {

    public static BaseMessageTopView getTopMessageView(Activity activity) {
        return new TabsTopView(activity);
    }

    /** Three tabs, each with its title and, when there is any, its unread count. */
    private static class TabsTopView implements BaseMessageTopView, View.OnClickListener {
        private final Activity mActivity;
        /**
         * Index-aligned with mTitles and mCounts; entries stay null until initComponent, so update
         * and setTopMessageStatus check for null before touching them.
         */
        private final TextView[] mTabs = new TextView[3];
        private final int[] mTitles = {R.string.weibo_message_at_me, R.string.weibo_message_comment,
                R.string.weibo_message_praise};
        private final int[] mCounts = new int[3];
        private TopMessageClickListener mListener;

        TabsTopView(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void initComponent(int viewStubId) {
            ViewStub stub = (ViewStub) mActivity.findViewById(viewStubId);
            stub.setLayoutResource(R.layout.weibo_message_top_view);
            View view = stub.inflate();
            int[] ids = {R.id.tv_msg_at_me, R.id.tv_msg_comment, R.id.tv_msg_praise};
            for (int i = 0; i < 3; i++) {
                mTabs[i] = (TextView) view.findViewById(ids[i]);
                mTabs[i].setOnClickListener(this);
                // Applies any count stored before inflation; with no count the tab shows just its
                // title.
                update(i);
            }
        }

        @Override
        public void setTopMessageClickListener(TopMessageClickListener listener) {
            mListener = listener;
        }

        @Override
        public void setAtMeUnreadCount(int count) {
            setCount(0, count);
        }

        @Override
        public void setCommentUnreadCount(int count) {
            setCount(1, count);
        }

        @Override
        public void setLikeUnreadCount(int count) {
            setCount(2, count);
        }

        @Override
        public void setTopMessageStatus(int type) {
            for (int i = 0; i < 3; i++) {
                if (mTabs[i] != null) {
                    mTabs[i].setSelected(i == type);
                }
            }
        }

        private void setCount(int tab, int count) {
            mCounts[tab] = count;
            update(tab);
        }

        private void update(int tab) {
            if (mTabs[tab] != null) {
                String title = mActivity.getString(mTitles[tab]);
                // Example: a count of 3 on the comment tab shows its title, a space and 3; a zero
                // or negative count shows the title alone.
                mTabs[tab].setText(mCounts[tab] > 0 ? title + " " + mCounts[tab] : title);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }
            if (v == mTabs[0]) {
                mListener.handleAtMeClickEvent();
            } else if (v == mTabs[1]) {
                mListener.handleCommentClickEvent();
            } else {
                mListener.handleLikeClickEvent();
            }
        }
    }
}
