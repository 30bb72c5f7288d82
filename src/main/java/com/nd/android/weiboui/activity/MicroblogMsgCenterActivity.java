/*
 * Hosts a message center with three tabs (@ mentions, comments and praise) that the top view
 * switches through its click callbacks, all of which go through addContentFragment. Unread counts
 * arrive as a serialized counter in the launching intent. onCreate paints all three badges from
 * that counter and opens the first tab that has unread items. Selecting a tab zeroes that tab's
 * fields in the counter for comments and praise, then posts a delayed handler message that
 * repaints the tab's badge a second later; the @ fragment can request the same repaint through its
 * listener. On destroy, the possibly modified counter is broadcast locally.
 */
package com.nd.android.weiboui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;

import com.nd.android.cmtirt.bean.counter.CmtIrtUnreadCounter;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.fragment.msgList.MsgAtListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgCommentListFragment;
import com.nd.android.weiboui.fragment.msgList.MsgPraiseListFragment;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.widget.msg.BaseMessageTopView;
import com.nd.android.weiboui.widget.msg.MessageTopViewFactory;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;

import utils.EventAspect;

/**
 * 微博消息中心。
 * 本页面微博的点赞、评论和@消息.
 */
public class MicroblogMsgCenterActivity extends WeiboBaseActivity implements BaseMessageTopView.TopMessageClickListener
{
    /**
     * Container view into which every tab fragment is added, shown or hidden.
     */
    private final static int CONTENT_CONTAINER_ID = R.id.content_container;

    //@的类型
    public static final int AT_TYPE = 0;
    //评论的类型
    private final static int COMMENT_TYPE = 1;
    //赞的类型
    private final static int PRAISE_TYPE = 2;

    public static final int MESSAGE_PAGE_SIZE = 10;

    //延迟刷新未读消息数
    private static final long msgStayTime = 1000;

    private BaseMessageTopView messageTopView;
    private MsgAtListFragment mAtFragment;
    private MsgCommentListFragment mCommentFragment;
    private MsgPraiseListFragment mPraiseFragment;
    private Fragment mCurFragment;
    /**
     * Starts at -1 so the first addContentFragment call never equals a tab type and always runs.
     */
    private int mCurrentContentType = -1;
    /**
     * Each message's what field carries a tab type; on delivery, handleMessage repaints that tab's
     * badge from mUnreadMsgInfo as it stands at that moment, not when the message was posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler;
    /**
     * Sum of all four counter fields, taken once in onCreate; it is read only to decide whether
     * onDestroy broadcasts.
     */
    private int mAllCount = 0;

    /**
     * Shared counter: pageSelected zeroes fields in it, the handler repaints from it, and the same
     * object is passed to the @ fragment factory.
     */
    private CmtIrtUnreadCounter mUnreadMsgInfo;

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);

        setContentView(R.layout.weibo_activity_msg_center);

        // The factory supplies the concrete top view; initComponent must run before any setter,
        // and the listener routes tab clicks back to the handle*ClickEvent methods.
        messageTopView = (BaseMessageTopView) MessageTopViewFactory.getTopMessageView(this);
        messageTopView.initComponent(R.id.stub_tweet_message_header);
        messageTopView.setTopMessageClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is shown unless the inherited mIsFirstGradePage flag is set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        // The no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so delayed badge repaints run on the UI thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg)
            {
                setUnreadMessageCount(msg.what, mUnreadMsgInfo);
            }
        };

        // If the extra is missing, a freshly constructed counter is used so the getters below
        // always have an object to call.
        mUnreadMsgInfo = (CmtIrtUnreadCounter) getIntent().getSerializableExtra("unread");
        if (mUnreadMsgInfo == null) {
            mUnreadMsgInfo = new CmtIrtUnreadCounter();
        }
        // Example: atObject 2, atComment 1, praise 0 and comment 3 give a total of 6.
        mAllCount = mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() + mUnreadMsgInfo.getPraise() +
                mUnreadMsgInfo.getComment();

        // The literals 0, 1 and 2 match AT_TYPE, COMMENT_TYPE and PRAISE_TYPE, so all three badges
        // are painted before any tab is chosen.
        setUnreadMessageCount(0, mUnreadMsgInfo);
        setUnreadMessageCount(1, mUnreadMsgInfo);
        setUnreadMessageCount(2, mUnreadMsgInfo);

        int nowPage = firstShowPage();
        addContentFragment(nowPage);

        EventAspect.statisticsEvent(this, "social_weibo_page_message_center",null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 处理@我的的点击事件
     */
    @Override
    public void handleAtMeClickEvent()
    {
        addContentFragment(AT_TYPE);
    }

    /**
     * 处理“评论”的点击事件
     */
    @Override
    public void handleCommentClickEvent()
    {
        addContentFragment(COMMENT_TYPE);
    }

    /**
     * 处理“赞”的点击事件
     */
    @Override
    public void handleLikeClickEvent()
    {
        addContentFragment(PRAISE_TYPE);
    }

    /**
     * 点击“@我的、评论、赞”之后，设置该项的未读消息数
     * @param type
     * @param counter
     */
    public void setUnreadMessageCount(int type, CmtIrtUnreadCounter counter)
    {
        // Any other type matches no case and leaves every badge unchanged.
        switch (type) {
            case AT_TYPE:
                // The @ badge combines both kinds of mention; for example, atComment 1 plus
                // atObject 2 shows 3.
                messageTopView.setAtMeUnreadCount(counter.getAtComment() + counter.getAtObject());
                break;
            case COMMENT_TYPE:
                messageTopView.setCommentUnreadCount(counter.getComment());
                break;
            case PRAISE_TYPE:
                messageTopView.setLikeUnreadCount(counter.getPraise());
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void addContentFragment(int typeId)
    {
        FragmentManager fm = this.getSupportFragmentManager();
        // Reselecting the current tab does nothing: no transaction, no highlight change, no
        // repaint timer and no statistics event.
        if (mCurrentContentType != typeId) {
            mCurrentContentType = typeId;

            FragmentTransaction ft = fm.beginTransaction();

            if (mCurFragment != null) {
                // When switching to @ while atComment is positive, the outgoing fragment is
                // removed instead of hidden, and tag2Frament also builds a fresh @ fragment.
                if ((typeId == AT_TYPE) && (mUnreadMsgInfo.getAtComment() > 0)){
                    ft.remove(mCurFragment);
                }
                else{
                    ft.hide(mCurFragment);
                }
            }

            Fragment newFragment = tag2Frament(typeId);
            // A tab's first visit adds its fragment; later visits only show the instance that was
            // hidden earlier.
            if (!newFragment.isAdded()) {
                ft.add(CONTENT_CONTAINER_ID, newFragment);
            }
            else {
                ft.show(newFragment);
            }

            mCurFragment = newFragment;

            // commitAllowingStateLoss avoids an exception if the switch happens after state was
            // saved; the transaction itself executes asynchronously.
            ft.commitAllowingStateLoss();

            messageTopView.setTopMessageStatus(typeId);

            pageSelected(typeId);
        }
    }

    /**
     * Maps a tab type to its fragment, creating each one lazily and caching it in a field; other
     * values return null.
     */
    private Fragment tag2Frament(int tag)
    {
        Fragment mAtFragment = null;
        if (tag == AT_TYPE) {
            // The cached @ fragment is replaced whenever atComment is positive, so it is rebuilt
            // from the current counter even if one exists.
            if (this.mAtFragment == null || mUnreadMsgInfo.getAtComment() > 0) {
                this.mAtFragment = MsgAtListFragment.getInstance(mUnreadMsgInfo);
                this.mAtFragment.setListener(new MsgAtListFragment.UnreadListener() {
                    @Override
                    public void refreshUnreadCount(int type)
                    {
                        // The fragment's unread callback uses the same delayed-repaint path as
                        // pageSelected.
                        Message msg = Message.obtain();
                        msg.what = type;
                        mHandler.sendMessageDelayed(msg, msgStayTime);
                    }
                });
            }
            mAtFragment = this.mAtFragment;
        }
        else if (tag == COMMENT_TYPE) {
            if (mCommentFragment == null) {
                // The comment and praise fragments receive their unread count only when first
                // created; later visits reuse that instance.
                mCommentFragment = MsgCommentListFragment.getInstance(mUnreadMsgInfo.getComment());
            }
            mAtFragment = mCommentFragment;
        }
        else if (tag == PRAISE_TYPE) {
            if (mPraiseFragment == null) {
                mPraiseFragment = MsgPraiseListFragment.getInstance(mUnreadMsgInfo.getPraise());
            }
            mAtFragment = mPraiseFragment;
        }
        return mAtFragment;
    }

    private void pageSelected(final int position)
    {
        Message msg = Message.obtain();
        msg.what = position;

        switch (position) {
            case AT_TYPE:
                // For @, the counter is not zeroed here and only a repaint is scheduled. For the
                // other two tabs the field is zeroed first, so the badge shows 0 a second later;
                // for example, comment 3 is set to 0 and then repainted.
                if (mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() != 0){
                    mHandler.sendMessageDelayed(msg, msgStayTime);
                }
                break;
            case COMMENT_TYPE:
				if (mUnreadMsgInfo.getComment() != 0){
                    mUnreadMsgInfo.setComment(0);
					mHandler.sendMessageDelayed(msg, msgStayTime);
				}
                // The statistics event fires on every switch to this tab, whether or not anything
                // was unread.
                EventAspect.statisticsEvent(this, "social_weibo_message_box_view_comment",null);
                break;
            case PRAISE_TYPE:
                if (mUnreadMsgInfo.getPraise() != 0){
                    mUnreadMsgInfo.setPraise(0);
                    mHandler.sendMessageDelayed(msg, msgStayTime);
                }
                EventAspect.statisticsEvent(this, "social_weibo_message_box_view_praise",null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the broadcast goes out while the activity is still a
        // valid Context.
        initUnreadAndReturnBack();

        super.onDestroy();
    }

    private void initUnreadAndReturnBack()
    {
        // When every count started at zero, nothing is broadcast, even if fields were changed
        // later.
        if (mAllCount > 0) {
            Intent message = new Intent("com.nd.android.weibo.wb_unread_msg");
            // The receiver gets the counter with any visited comment or praise fields already
            // zeroed, plus the virtual-org flag.
            message.putExtra("unread", mUnreadMsgInfo);
            message.putExtra("is_in_virtual_org", GlobalSetting.isInVirtualOrg());
            LocalBroadcastManager.getInstance(this).sendBroadcast(message);
        }
    }

    private int firstShowPage()
    {
        int result = AT_TYPE;

        // Priority is @, then comment, then praise. With no unread items it falls back to @; for
        // example, @ 0, comment 0 and praise 4 open the praise tab.
        if (mUnreadMsgInfo.getAtObject() + mUnreadMsgInfo.getAtComment() != 0) {
            result = AT_TYPE;
        }
        else if (mUnreadMsgInfo.getComment() != 0) {
            result = COMMENT_TYPE;
        }
        else if (mUnreadMsgInfo.getPraise() != 0) {
            result = PRAISE_TYPE;
        }
        else {
            result = AT_TYPE;
        }

        return result;
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply finishes this activity.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //打赏有修改时刷新
        if (requestCode == WeiboConstant.REQUEST_CODE_DO_REWARD && resultCode == Activity.RESULT_OK && data != null) {
            // After the reward screen returns OK with data, a list refresh is broadcast for the
            // microblog id taken from the result, followed by the reward-changed broadcast
            // carrying the full result.
            BroadcastHelper.sendRefreshMicroblogRewardBraodcast(this,
                    RewardManager.INSTANCE.getMicIdFromRewardResult(data));
            BroadcastHelper.sendRewardChangedBroadcast(this, data);
        }
    }
}
