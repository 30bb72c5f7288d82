/*
 * Shows a paged list of comments addressed to the user, with pull-to-refresh for a fresh first
 * page and an older page fetched when the last row becomes visible. Both paths run
 * GetCommentToMeListTask, which publishes its page through onProgressUpdate on the UI thread.
 * mState is shared by both paths: 0 is idle, 1 is a refresh and 2 is a load-more. A result is
 * applied only when its kind matches the current state. onCreate and startWriteComment pass
 * through RbacAspect, which receives a closure and runs the real body only by proceeding.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import utils.wbAtUtils.WbAtView;

public class MsgCommentListFragment extends PullToRefreshListFragment
                                    implements PullToRefreshBase.OnRefreshListener<ListView>,
                                               PullToRefreshBase.OnLastItemVisibleListener,
                                               ListAsyncGetInfoTask.IGetInfoResult {

    /**
     * Argument key for the unread count; getInstance writes it and onCreatePullToRefreshListView
     * reads it back, defaulting to 0 when no arguments are set.
     */
    private static final String PARAM_KEY = "unreadcount";

    // AspectJ join point descriptors for the RBAC-advised methods
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private MsgCommentListAdapter mAdapter;
    private TextView mHeaderView;
    /**
     * Set when a page comes back empty and cleared by any non-empty page; while true,
     * onLastItemVisible starts no load.
     */
    private boolean mIsNoMoreData = false;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Built with this fragment, which implements IGetInfoResult, so the results it delivers reach
     * onGetInfoResult.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
    private View mFootView;
    private TextView tvFooterView;
	/**
	 * 0 idle, 1 refresh running, 2 load-more running; onProgressUpdate resets it to 0 only after
	 * handling a matching result.
	 */
	private int mState = 0;
	/**
	 * Holds the most recent task so refresh can cancel one that is still RUNNING.
	 */
	private GetCommentToMeListTask mGetCommentToMeListTask;

    static {
        // Fills the join point static parts when the class loads, before either advised method can
        // call makeJP.
        ajc$preClinit();
    }

    /**
     * Each static part records a signature (name, declaring type, parameter type and name, return
     * type) that makeJP later pairs with the runtime target and argument.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgCommentListFragment.java", MsgCommentListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.nd.android.weiboui.fragment.msgList.MsgCommentListFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 92);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startWriteComment",
                "com.nd.android.weiboui.fragment.msgList.MsgCommentListFragment",
                "com.nd.android.weiboui.bean.MicroblogCommentExt", "replyInfo", "", "void"), 377);
    }

    public MsgCommentListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    /**
     * A positive count only changes the argument passed to refresh on the first load.
     */
    public static MsgCommentListFragment getInstance(int unreadCount) {
        MsgCommentListFragment commentFragment = new MsgCommentListFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_KEY, unreadCount);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    /**
     * Real onCreate body, reached only when the aspect proceeds through AjcClosure1; a static
     * method cannot call super directly, so it goes through super$onCreate.
     */
    static final void onCreate_aroundBody0(MsgCommentListFragment ajc$this, Bundle savedInstanceState, JoinPoint point) {
        ajc$this.super$onCreate(savedInstanceState);
    }

    /**
     * Hands updateRbac a closure instead of calling super.onCreate itself, so the superclass setup
     * depends on the advice proceeding.
     */
    @Override
    @RbacUpdate(componentIds = {"com.nd.social.weibo"})
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, savedInstanceState, point};
            aspect.updateRbac(new MsgCommentListFragment$AjcClosure1(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any throwable from the advice escape unchanged even though onCreate declares no
            // checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Builds the adapter, the header that shows the loading or empty message and the hidden footer
     * spinner, then starts the first load before the view is returned.
     */
    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        mAdapter = new MsgCommentListAdapter(getActivity());

        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);

        View header = inflater.inflate(R.layout.weibo_msg_list_header, null);
        mHeaderView = (TextView) header.findViewById(R.id.no_file);
        mHeaderView.setText(getActivity().getResources().getString(R.string.weibo_loading));
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setVisibility(View.VISIBLE);

        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        // Header and footer are added before setListAdapter; on older Android versions
        // addHeaderView must precede setting the adapter.
        mPullToRefreshListView.getRefreshableView().addHeaderView(header);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);

        setListAdapter(mAdapter);

        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);

        int unreadCount = 0;
        Bundle args = getArguments();
        if (args != null) {
            unreadCount = args.getInt(PARAM_KEY);
        }

        // The first load starts here, so tvFooterView and mFootView must already be inflated,
        // since refresh touches both.
        refresh(unreadCount > 0);
        return mPullToRefreshListView;
    }

    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // A late result after the activity is gone or finishing is dropped rather than touching a
        // detached UI.
        if(this.getActivity() == null || this.getActivity().isFinishing()){
            return;
        }
        // Hands the finished task, the adapter and the comment text size to ObjectExtProxy, which
        // applies the extra info to the rows.
        ObjectExtProxy.notifyForMsgComment(mAdapter, task, TextSizeUtil.getCommentTextSize(getActivity()));
    }

    /**
     * 滑到最后一条， 更新
     */
    @Override
    public void onLastItemVisible() {
        // Stops once the end is reached, before the list is built, or while any load (refresh or
        // load-more) is running.
        if (mIsNoMoreData || mAdapter == null || mState != 0) {
            return;
        }
		mState = 2;

        MicroblogCommentExt lastItem = mAdapter.getLastItem();
        if (lastItem != null) {
			mFootView.setVisibility(View.VISIBLE);
			// The older page is keyed on the last shown comment's cmtId as its max id.
			mGetCommentToMeListTask = new GetCommentToMeListTask(lastItem.getCmtId());
			WbAsyncTask.executeOnExecutor(mGetCommentToMeListTask);
        }
    }

    /**
     * 下拉更新，更新
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh(true);
    }

    public void refresh(boolean isForceRefresh) {
		// Only a running refresh blocks a new one; a pending load-more is overridden, because its
		// result no longer matches state 2 and is ignored.
		if (mState == 1) {
			return;
		}
		mState = 1;
		// The footer is reset to its loading text and hidden, since a refresh reports progress
		// through the pull-to-refresh header.
		tvFooterView.setText(R.string.weibo_foot_loading);
		mFootView.setVisibility(View.GONE);
		// Cancels a load-more that is still running so that only one request is in flight.
		if (mGetCommentToMeListTask != null
				&& mGetCommentToMeListTask.getStatus() == AsyncTask.Status.RUNNING) { // 防止非正常情况的多请求
			mGetCommentToMeListTask.cancel(true);
		}
		// Long.MAX_VALUE is the largest possible max id, so the request carries no bound taken
		// from the rows already shown.
		WbAsyncTask.executeOnExecutor(new GetCommentToMeListTask(Long.MAX_VALUE));
    }

    @Override
    public void onListItemClick(ListView parent, View view, int position, long id) {
        // The ListView wraps the adapter when a header or footer is added, so positions include
        // the header; tapping position 0 returns the header's null data and is ignored.
        MicroblogCommentExt info = (MicroblogCommentExt) parent.getAdapter().getItem(position);

        if(info == null){
			return;
		}

        onCommentClickMsg(info);
    }

    private void onCommentClickMsg(final MicroblogCommentExt replyInfo) {
        if (replyInfo == null) {
            return;
        }
        MicroblogInfoExt topicInfo = null;
        if (replyInfo.getMicroblogInfoExt() != null) {
            topicInfo = replyInfo.getMicroblogInfoExt();
        }

        // The menu opens only for a comment with loaded content whose microblog is in normal state
        // with a positive mid; otherwise the tap does nothing.
        if (topicInfo == null || !UiBusinessHelper.checkIsNormalState(topicInfo) || topicInfo.getMid() <= 0 ||
            TextUtils.isEmpty(replyInfo.getContent())) {
            return;
        }

        // The order of the entries matches the switch below: index 0 writes a reply and index 1
        // opens the microblog detail.
        final String[] items = {getActivity().getResources().getString(R.string.weibo_replydeil),
                getActivity().getResources().getString(R.string.weibo_goto_weibo_detail)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(items, new DialogInterface.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        startWriteComment(replyInfo);
                        break;
                    case 1:
                        startCommentListActivity(replyInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    /**
     * The aspect checks the comment-button permission code, and the reply screen opens only if it
     * proceeds through AjcClosure3.
     */
    @RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
    private void startWriteComment(MicroblogCommentExt replyInfo) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, replyInfo);
            RbacAspect aspect = RbacAspect.aspectOf();
            Object[] os = {this, replyInfo, point};
            aspect.checkRbac(new MsgCommentListFragment$AjcClosure3(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Prefills the reply with the head string followed by an @-tag built from the commenter's
     * nickname and uid, then opens the comment screen for that microblog with the replied
     * comment's id.
     */
    static final void startWriteComment_aroundBody2(MsgCommentListFragment ajc$this, MicroblogCommentExt replyInfo,
            JoinPoint point) {
        StringBuilder sbContent = new StringBuilder();

        // 头部信息
        sbContent
                .append(ajc$this.getResources().getString(R.string.weibo_reply_comment_head_no_at))
                .append(WbAtView.getMTagString(replyInfo.getUser().getNickname(), replyInfo.getUid()));

        WeiboActivityUtils.toMicroblogCommentActivity(ajc$this.getActivity(), replyInfo.getMicroblogInfoExt(),
                                                      replyInfo.getId(), sbContent.toString());
    }

    /**
     * A null comment or microblog still reaches the detail call, with a null topicInfo.
     */
    private void startCommentListActivity(MicroblogCommentExt replyInfo) {
        MicroblogInfoExt topicInfo = null;
        if (replyInfo != null && replyInfo.getMicroblogInfoExt() != null) {
            topicInfo = replyInfo.getMicroblogInfoExt();
        }

        WeiboActivityUtils.toMicroblogDetailActivityNeedRewardData(getActivity(), topicInfo, false, false);
    }

    // Rethrows any throwable unchecked, as the advised methods declare no exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fetches one page of up to 10 comments and hands it to the UI through publishProgress.
     */
    private class GetCommentToMeListTask extends WbAsyncTask<Void, List<MicroblogCommentExt>, Void> {

        public GetCommentToMeListTask(long maxId) {
            super(getActivity(), maxId);
            mPageSize = 10;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            List<MicroblogCommentExt> list = null;
            ObjectExtOption microblogExtOption = ObjectExtOption.buildCommentMeListOption();
            try {
                // On DaoException the list stays null and the exception is kept, so
                // onProgressUpdate can show its message.
                MicroblogCommentExtList result = MicroblogManager.INSTANCE.getMicroblogCommentService().getReplyMeCommentList(mMaxId, mPageSize, microblogExtOption);

                if (result != null) {
                    list = result.getItems();
                    ConvertTweetListUtils.convertReplyTopicList(list, true, TextSizeUtil.getCommentTextSize(getActivity()));
                }
            } catch (DaoException e) {
				e.printStackTrace();
                mDaoException = e;
            }

            if (list != null) {
				for (MicroblogCommentExt microblogCommentExt : list) {
					// Each comment's microblog is prehandled for secret unlocking on the
					// background thread before the rows are shown.
					SecretUnlockManager.prehandleMicroblogData(microblogCommentExt.getMicroblogInfoExt());
				}
			}

			    // A null list marks a failure and an empty list marks no data; onProgressUpdate
			    // handles these two cases differently.
			    publishProgress(list);
            if (list != null) {
                // Extra info is requested only after a successful fetch; its result comes back
                // through mAsyncGetUserHandler.
                UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, microblogExtOption);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(List<MicroblogCommentExt>... value) {
            List<MicroblogCommentExt> result = value[0];

            // Applies a refresh result only while state is 1 and a load-more result only while
            // state is 2; for example, a load-more finishing after a refresh has set state 1 falls
            // through and changes nothing.
            if (this.isPullToRefresh() && mState == 1) {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.onRefreshComplete();
                }

                if (result == null) {
                    ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    mHeaderView.setVisibility(View.GONE);
                } else {
                    // An empty refresh clears the old rows and shows the no-data header; it also
                    // sets end-of-list so no load-more follows.
                    if (result.size() == 0) {
						mAdapter.clearData();
						mAdapter.notifyDataSetChanged();
                        mIsNoMoreData = true;
                        mHeaderView.setVisibility(View.VISIBLE);
                        mHeaderView.setText(R.string.weibo_no_data_now);
                    } else {
                        mIsNoMoreData = false;
                        mAdapter.setData(result);
                        mAdapter.notifyDataSetChanged();
                        mHeaderView.setVisibility(View.GONE);
                    }
                }
				// Returning to idle allows onLastItemVisible and refresh to start new work.
				mState = 0;
            } else if (!this.isPullToRefresh() && mState == 2) {
				mFootView.setVisibility(View.GONE);
                if (result == null) {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                } else {
                    // An empty older page marks the end, so scrolling to the bottom starts no
                    // further requests.
                    if (result.size() <= 0) {
                        mIsNoMoreData = true;
                    } else {
                        mIsNoMoreData = false;
                        // Older comments are appended after the current rows, keeping the earlier
                        // pages in place.
                        mAdapter.addData(result);
                        mAdapter.notifyDataSetChanged();
                    }
                }
				mState = 0;
            }
            // Logs the time taken since mBeginTime on every progress callback, including results
            // that were ignored.
            OptimizeUtil.log("我的微博的评论列表", mBeginTime);
        }
    }

    /**
     * Lets the static onCreate_aroundBody0 reach the superclass onCreate, which it cannot call
     * through super itself.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
