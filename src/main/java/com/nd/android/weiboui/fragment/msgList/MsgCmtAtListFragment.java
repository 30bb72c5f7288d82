/*
 * Shows a pull-to-refresh list of comments that mention the current user, loaded ten at a time by
 * a background task. Loading waits until the view exists and the fragment is visible; whichever of
 * these happens second calls initData. mState stops a refresh and a load-more from overlapping. A
 * refresh starts from the newest entry, while load-more starts below the last loaded item. Results
 * reach the UI through onProgressUpdate, and a follow-up lookup reports back through
 * onGetInfoResult. View creation and replying pass through RbacAspect by way of the two closure
 * classes and the aroundBody methods.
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

public class MsgCmtAtListFragment extends PullToRefreshListFragment
                                  implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, ListAsyncGetInfoTask.IGetInfoResult {

	/**
	 * Fetches one page of mention comments from mMaxId downward, sends it to the UI thread, and
	 * then starts a follow-up lookup.
	 */
	private class GetAtListTask extends WbAsyncTask<Void, List<MicroblogCommentExt>, Void> {

		public GetAtListTask(boolean isRefresh, long lMaxId) {
			super(getActivity(), lMaxId);
			this.mPageSize = 10;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			List<MicroblogCommentExt> listComment = null;
			// The same option object is used for the fetch and for the follow-up task, so both
			// work on the same query.
			ObjectExtOption option = ObjectExtOption.buildCommentAtMeListOption();
			try {
				MicroblogCommentExtList resultComment = MicroblogManager.INSTANCE.getMicroblogCommentService().getAtMeCommentList(this.mMaxId, mPageSize, option);
				if (null != resultComment) {
					listComment = resultComment.getItems();
					ConvertTweetListUtils.convertReplyTopicList(listComment, true, TextSizeUtil.getCommentTextSize(getActivity()));
				}
			} catch (DaoException e) {
				e.printStackTrace();
				// Kept so onProgressUpdate can show a matching error message when the list comes
				// back null.
				mDaoException = e;
			}
			
			if (listComment != null) {
				for (MicroblogCommentExt dataCt : listComment) {
					// Each comment's microblog is prepared here on the background thread, before
					// the adapter ever sees it.
					SecretUnlockManager.prehandleMicroblogData(dataCt.getMicroblogInfoExt());
				}
			}

			// The page goes out through publishProgress, not onPostExecute. A null list means the
			// fetch failed or returned nothing; an empty list means there are no entries.
			publishProgress(listComment);
			if (listComment != null) {
				// This runs only after a successful fetch. Its result comes back through
				// onGetInfoResult, which updates the adapter that is already filled.
				UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, option);
			}
			
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onProgressUpdate(List<MicroblogCommentExt>... values) {
			List<MicroblogCommentExt> listComment = values[0];

			// A refresh result is applied only while mState is 1 and isPullToRefresh() holds. A
			// load-more result needs mState 2 and the opposite. Any other result leaves the list
			// alone.
			if (isPullToRefresh() && mState == 1) {

				mPullToRefreshListView.onRefreshComplete();
				footView.setVisibility(View.GONE);

				// On failure the old rows stay, the error is shown as a toast and the loading
				// header is hidden.
				if (listComment == null) {
					ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
					headerView.setVisibility(View.GONE);
				} else if (listComment.size() == 0) {
					mAdapter.clearData();
					mAdapter.notifyDataSetChanged();
					mIsNoMoreData = true;
					headerView.setVisibility(View.VISIBLE);

					headerView.setText(R.string.weibo_no_data_now);
				} else {
					mIsNoMoreData = false;
					mAdapter.setData(listComment);
					mAdapter.notifyDataSetChanged();
					headerView.setVisibility(View.GONE);
				}
				// Returning to idle lets the next refresh or load-more start.
				mState = 0;
			} else if (!isPullToRefresh() && mState == 2) {

				footView.setVisibility(View.GONE);
				if (listComment != null) {

					// An empty page sets mIsNoMoreData, so onLastItemVisible stops asking for
					// more.
					if (listComment.size() <= 0) {
						mIsNoMoreData = true;

					} else {
						mAdapter.addData(listComment);
						mAdapter.notifyDataSetChanged();
						mIsNoMoreData = false;
					}

				} else {
					// A failure leaves mIsNoMoreData unchanged, so scrolling to the end again
					// retries the same page.
					ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
				}
				mState = 0;
			}

			OptimizeUtil.log("@\u6211\u7684\u8bc4\u8bba\u5217\u8868", mBeginTime);

		}
	}
	
	/**
	 * Tracks lazy loading. NORMAL becomes VIEW_CREATE or USER_VISIBLE, depending on which event
	 * comes first, and the second event moves it to LOAD_FINISH through initData.
	 */
	private enum State {
		NORMAL,		//默认状态  onViewCreate 在onVisable 初始化数据之前
		VIEW_CREATE, //初始化view完成
		USER_VISIBLE, //view完全可见  getUserVisibleHint  标识
		LOAD_FINISH; //数据加载OK ，并显示在屏幕

		State() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Set once in ajc$preClinit; they describe the signatures of the two methods routed through
	 * the aspect.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;

	private PullToRefreshListView mPullToRefreshListView;
	private MsgCommentListAdapter mAdapter;
	private GetAtListTask mGetAtListTask;

	private boolean mIsNoMoreData = false; // 是否为最后一条数据
	private View footView;
	private TextView headerView;
	private TextView tvFooterView;
	
	/**
	 * Passed to UiBusinessHelper.postAsyncTask after each successful page load.
	 */
	private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
	
	/**
	 * Set from outside with setUnreadCount and used up by initData.
	 */
	private int mUnreadCount;
	
	// 0: idle, 1: pulling down (refresh), 2: pulling up (load more)
	private int mState = 0;
	
	/**
	 * 内部状态
	 */
	private State mViewState = State.NORMAL;

	static {
		// Runs while the class loads, so the join-point descriptors exist before any advised
		// method is called.
		ajc$preClinit();
	}

	// Static join point descriptors used by the RBAC aspect
	private static void ajc$preClinit() {
		Factory factory = new Factory("MsgCmtAtListFragment.java", MsgCmtAtListFragment.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onCreatePullToRefreshListView",
				"com.nd.android.weiboui.fragment.msgList.MsgCmtAtListFragment",
				"android.view.LayoutInflater:android.os.Bundle", "inflater:savedInstanceState", "",
				"com.handmark.pulltorefresh.library.PullToRefreshListView"), 82);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "startWriteComment",
				"com.nd.android.weiboui.fragment.msgList.MsgCmtAtListFragment",
				"com.nd.android.weiboui.bean.MicroblogCommentExt", "replyInfo", "", "void"), 399);
	}

	public MsgCmtAtListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The real body of onCreatePullToRefreshListView, reached only through AjcClosure1. It builds
	 * the header, which starts out showing the loading text, along with the footer, the adapter
	 * and the list, and then wires this fragment in as the refresh and last-item listener.
	 */
	static final PullToRefreshListView onCreatePullToRefreshListView_aroundBody0(MsgCmtAtListFragment ajc$this,
			LayoutInflater inflater, Bundle savedInstanceState, JoinPoint point) {
		
		View header = inflater.inflate(R.layout.weibo_msg_list_header, null);
		ajc$this.headerView = (TextView) header.findViewById(R.id.no_file);
		ajc$this.headerView.setText(ajc$this.getActivity().getResources().getString(R.string.weibo_loading));
		ajc$this.headerView.setGravity(Gravity.CENTER);
		ajc$this.headerView.setVisibility(View.VISIBLE);
		
		ajc$this.mAdapter = new MsgCommentListAdapter(ajc$this.getActivity());
		
		ajc$this.footView = inflater.inflate(R.layout.weibo_list_footer, null);
		ajc$this.tvFooterView = (TextView) ajc$this.footView.findViewById(R.id.text_footer);
		
		ajc$this.mPullToRefreshListView = new PullToRefreshListView(ajc$this.getActivity());
		ajc$this.mPullToRefreshListView.getRefreshableView().setDivider(null);
		ajc$this.mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
		ajc$this.mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
		ajc$this.mPullToRefreshListView.getRefreshableView().addHeaderView(header);
		ajc$this.mPullToRefreshListView.getRefreshableView().addFooterView(ajc$this.footView);
		ajc$this.setListAdapter(ajc$this.mAdapter);
		ajc$this.mPullToRefreshListView.setOnRefreshListener(ajc$this);
		ajc$this.mPullToRefreshListView.setOnLastItemVisibleListener(ajc$this);
		
		//初始化数据
		if (ajc$this.mViewState == State.USER_VISIBLE) {
			ajc$this.initData();
		} else {
			ajc$this.mViewState = State.VIEW_CREATE;
		}
		
		return ajc$this.mPullToRefreshListView;
		
	}

	// Body runs through the RBAC aspect
	@RbacUpdate(componentIds = "com.nd.social.weibo")
	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(
			LayoutInflater inflater, Bundle savedInstanceState) {
		// Builds the join point, packs the arguments in the order AjcClosure1 reads them, and
		// passes the closure to updateRbac. Whatever that returns is cast back to the list view.
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, inflater, savedInstanceState);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] os = {this, inflater, savedInstanceState, point};
			return (PullToRefreshListView) aspect.updateRbac(new MsgCmtAtListFragment$AjcClosure1(os)
					.linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// Lets checked throwables from the aspect pass through without being declared.
			throw rethrow$(undeclared$);
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		
		// Only becoming visible matters, and LOAD_FINISH means loading has already started. If the
		// view is not built yet, the USER_VISIBLE mark lets onCreatePullToRefreshListView start
		// the load.
		if (isVisibleToUser) {
			if (mViewState != State.LOAD_FINISH) {
				if (mViewState == State.VIEW_CREATE) {
					//可见数据才初始化
					initData();
				} else {
					mViewState = State.USER_VISIBLE;
				}
			}
			
		} 
	}
	
	
	@Override
	public void onGetInfoResult(ListAsyncGetInfoTask task) {
		// The result is dropped once the fragment has no activity or the activity is finishing, so
		// no detached UI gets updated.
		if (getActivity() == null || getActivity().isFinishing())
			return;
		
		ObjectExtProxy.notifyForMsgComment(mAdapter, task,
				TextSizeUtil.getCommentTextSize(getActivity()));

	}
	
	/**
	 * Because LOAD_FINISH is set first, any later call does nothing. For example, with
	 * mUnreadCount 3 this calls refresh(true) and sets the count to 0; with 0 it calls
	 * refresh(false).
	 */
	private void initData() {
		if (mViewState != State.LOAD_FINISH) {
			mViewState = State.LOAD_FINISH;
			
			//有未读消息切换tab 需要重新加载
			boolean hasUnread = false;
			if (mUnreadCount > 0) {
				hasUnread = true;
				mUnreadCount = 0;
			}
			
			refresh(hasUnread);
		}
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		refresh(true);
	}
	
	public void refresh(boolean isManual) {
		// A second refresh is ignored while one is running. A refresh may still take over from a
		// running load-more (mState 2), and that task is cancelled below.
		if (mState == 1) {
			return;
		} else {
			mState = 1;
		}
		
		tvFooterView.setText(R.string.weibo_foot_loading);
		footView.setVisibility(View.GONE);
		
		if (mGetAtListTask != null && mGetAtListTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetAtListTask.cancel(true);
		}
		// Long.MAX_VALUE as the max id asks for the newest page.
		mGetAtListTask = new GetAtListTask(isManual, Long.MAX_VALUE);
		WbAsyncTask.executeOnExecutor(mGetAtListTask, new Void[0]);
	}

	@Override
	public void onLastItemVisible() {
		// Load-more starts only if paging is not finished, the adapter exists and no other load is
		// in progress.
		if (!mIsNoMoreData && null != mAdapter) {
			if (mState != 0) {
				return;
			} else {
				mState = 2;
			}
			
			
			// The next page is requested below the last loaded item's irt id, and the footer shows
			// progress until the result arrives.
			MicroblogCommentExt lastItem = mAdapter.getLastItem();
			if (lastItem != null) {
				footView.setVisibility(View.VISIBLE);
				
				mGetAtListTask = new GetAtListTask(true,
						lastItem.getIrtId());

				WbAsyncTask.executeOnExecutor(mGetAtListTask, new Void[0]);
			}
		}
		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		MicroblogCommentExt obj = (MicroblogCommentExt) l.getAdapter().getItem(
				position);
		// Rows whose adapter item is null get no action.
		if (obj != null) {
			   onCommentClickMsg(obj);
		}
	}
	
	private void onCommentClickMsg(final MicroblogCommentExt replyInfo) {
		if (replyInfo != null) {
			MicroblogInfoExt tInfo = null;
			if (replyInfo.getMicroblogInfoExt() != null) {
				tInfo = replyInfo.getMicroblogInfoExt();
					
			}
			// The menu appears only for a comment that has content and belongs to a microblog with
			// a positive mid; any other click does nothing.
			if (tInfo != null && tInfo.getMid() > 0 && !TextUtils.isEmpty(replyInfo.getContent())){
				String[] items = new String[] {
						getActivity().getResources().getString(R.string.weibo_replydeil),
						getActivity().getResources().getString(R.string.weibo_goto_weibo_detail) };
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setItems(items, new DialogInterface.OnClickListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onClick(DialogInterface dialog, int item) {
						// The item index matches the order of the items array: 0 replies to the
						// comment, 1 opens the microblog detail.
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
			
		}

	}

	// Body runs through the RBAC aspect
    @RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
	private void startWriteComment(MicroblogCommentExt replyInfo) {
		// Passes the closure to the aspect's checkRbac, which receives the chance to run
		// startWriteComment_aroundBody2 through AjcClosure3.
		try {
			JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, replyInfo);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] os = {this, replyInfo, point};
			aspect.checkRbac(new MsgCmtAtListFragment$AjcClosure3(os).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Builds the reply text from the reply-head string followed by a mention tag made from the
	 * commenter's nickname and uid. It then opens the comment screen for the comment's microblog,
	 * with the comment id as the reply target. The comment must have a user.
	 */
	static final void startWriteComment_aroundBody2(MsgCmtAtListFragment ajc$this, MicroblogCommentExt replyInfo,
			JoinPoint point) {
		//跳转到写评论页面，并填上@KEY
		StringBuilder sbContent = new StringBuilder();
		sbContent.append(ajc$this.getResources().getString(R.string.weibo_reply_comment_head_no_at)).append(WbAtView.getMTagString(replyInfo.getUser().getNickname(),replyInfo.getUser().getUid()));
		WeiboActivityUtils.toMicroblogCommentActivity(ajc$this.getActivity(), replyInfo.getMicroblogInfoExt(), replyInfo.getId(), sbContent.toString());
	}
	
	private void startCommentListActivity(MicroblogCommentExt replyInfo) {
		// Without a microblog there is nothing to open, so the click is ignored.
		if(replyInfo != null && replyInfo.getMicroblogInfoExt() != null){
			WeiboActivityUtils.toMicroblogDetailActivityNeedRewardData(getActivity(), replyInfo.getMicroblogInfoExt(), false, false);
		}
	}
	
	/**
	 * Takes effect only if initData has not run yet, because initData runs once per fragment.
	 */
	public void setUnreadCount(int unreadCount) {
	  mUnreadCount = unreadCount;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T has no effect at runtime, so any throwable escapes without being declared.
		// The RuntimeException return type lets callers write throw rethrow$(...).
		throw (T) thrown;
	}
}
