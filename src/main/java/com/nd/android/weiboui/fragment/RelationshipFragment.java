/*
 * Shows a paged, pull-to-refresh list of the users that one user follows or is followed by, chosen
 * by the uid and type arguments set through newInstance. onCreateView reads those arguments, wires
 * the list and starts a refresh. Pulling down refreshes again, and reaching the last row fetches
 * the next page. Each load runs in a GetUserListTask whose onPostExecute replaces or extends
 * userList, the list the adapter reads. mState guards the loads (0 idle, 1 refreshing, 2 paging),
 * and results are applied only when the state still matches. Tapping a row either returns that
 * user's uid to the calling activity or opens their home page.
 */
package com.nd.android.weiboui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public class RelationshipFragment extends Fragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView>{
	private static final String TAG = "RelationshipFragment";
	
	public static final int RELATION_FOLLOWING = 0;
	public static final int RELATION_FOLLOWER = 1;

    public static final String IS_SELECT_MODE = "IS_SELECT_MODE";
	
	private long uid;
	//relation_following,relation_follower
	private int type;
	
	private GetUserListTask getTask;
	/**
	 * Shared between the tasks, which fill it on the main thread in onPostExecute, and the
	 * adapter, which reads it directly.
	 */
	private List<MicroblogFriendshipUserInfo> userList;
	
	private View noData;
	private View load;
	private View footView;
	private PullToRefreshListView listView;
	private RelationshipAdapter mAdapter;

    private boolean mIsSelectMode = false;
    private int mState = 0;

    /**
     * Cleared when a load returns an empty page; only a refresh that returns users sets it back to
     * true.
     */
    private boolean mHasMoreData = true;
	
	public RelationshipFragment() {
		super();
		this.userList = new ArrayList<MicroblogFriendshipUserInfo>();
        mIsSelectMode = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

    public static RelationshipFragment newInstance(long uid,int type,boolean isSelectMode){
        RelationshipFragment f = new RelationshipFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("type", type);
        args.putBoolean(IS_SELECT_MODE,isSelectMode);
        f.setArguments(args);
        return f;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		this.uid = args.getLong("uid");
		this.type = args.getInt("type");
        mIsSelectMode = args.getBoolean(IS_SELECT_MODE);
		
		View view = inflater.inflate(R.layout.weibo_fragment_relationship, null);
		
		load = view.findViewById(R.id.load);
		noData = view.findViewById(R.id.noData);
		footView = inflater.inflate(R.layout.weibo_list_footer, null);
		
		listView = (PullToRefreshListView)view.findViewById(R.id.list_view);

        this.mAdapter = new RelationshipAdapter();
		listView.getRefreshableView().addFooterView(footView);
		listView.setAdapter(this.mAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		
        // Runs on every view creation, so the list is loaded again whenever the fragment's view is
        // recreated.
        performRefresh();
		return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((this.getTask != null) && (this.getTask.getStatus() == AsyncTask.Status.RUNNING)){
            // Cancelling keeps the task's onPostExecute from touching views after the fragment is
            // gone; AsyncTask calls onCancelled instead.
            this.getTask.cancel(true);
        }
        this.getTask = null;
    }

	private void setView(){
		// The empty-state view follows the list, and the initial loading view is hidden after the
		// first result either way.
		if(userList == null || userList.size() == 0){
			noData.setVisibility(View.VISIBLE);
		}else{
			noData.setVisibility(View.GONE);
		}
		
		load.setVisibility(View.GONE);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MicroblogFriendshipUserInfo user = (MicroblogFriendshipUserInfo)parent.getAdapter().getItem(position);
		// getItem returns null for positions outside userList, so taps on such rows do nothing.
		if(user != null){
            if(mIsSelectMode){
                Intent data = new Intent();
                // The uid goes back as a string extra under the key uid, with RESULT_OK, and the
                // host activity then closes.
                data.putExtra("uid", String.valueOf(user.getUid()));
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }else{
                WeiboActivityUtils.toMicroblogHomePageActivity(getActivity(), user.getUid());
            }
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		performRefresh();
	}
	
	private void performRefresh(){
        // A refresh already in flight makes this a no-op; a page load in flight is cancelled so
        // only the new list is applied.
        if(mState != 1){
            mState = 1;
            if( (this.getTask != null) && (this.getTask.getStatus() != AsyncTask.Status.FINISHED)){
                this.getTask.cancel(true);
            }
            // Refreshes pass Long.MAX_VALUE as the max id, while paging passes the last row's fid.
            getTask = new GetUserListTask(Long.MAX_VALUE);
            WbAsyncTask.executeOnExecutor(getTask, new Void[0]);
        }
	}

    @Override
    public void onLastItemVisible() {
        if(mHasMoreData){
            if(mState == 0 && !userList.isEmpty()){//没有任何正在进行的状态
                mState = 2;
                // Paging continues from the last item's fid. An empty list has no item to page
                // from, so no page is fetched then.
                MicroblogFriendshipUserInfo user = userList.get(userList.size() - 1);
                if(user != null){
                    // The footer acts as the loading indicator for paging and is hidden again in
                    // onPostExecute.
                    footView.setVisibility(View.VISIBLE);
                    getTask = new GetUserListTask(user.getFid());
                    WbAsyncTask.executeOnExecutor(getTask, new Void[0]);
                }
            }
        }

    }
	
	private class RelationshipAdapter extends BaseAdapter{
		
		private LayoutInflater inflater;
		
		public RelationshipAdapter(){
			this.inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
		}

		@Override
		public int getCount() {
			return RelationshipFragment.this.userList.size();
		}

		@Override
		public MicroblogFriendshipUserInfo getItem(int position) {
			if( (position >= 0) && (position < RelationshipFragment.this.userList.size()) ){
				return RelationshipFragment.this.userList.get(position);
			}else{
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; clicks are resolved by position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Rows are inflated only when no recycled view is offered; recycled ones are
				// refilled below.
				convertView = inflater.inflate(R.layout.weibo_list_item_relationship, null);
			}
			MicroblogFriendshipUserInfo user = getItem(position);
			
			ImageView avatar = (ImageView)convertView.findViewById(R.id.avatar);
			TextView name = (TextView)convertView.findViewById(R.id.name);
			TextView follwerCount = (TextView)convertView.findViewById(R.id.follwer_count);

            ContentServiceAvatarManager.displayAvatar(user.getUid(), avatar);
            UserAdapterHelper.displayUser(user.getUid(), name);
            // The fan count is followed by a localized label, for example 12 followed by that
            // label's text.
            follwerCount.setText(String.valueOf(user.getFansNum())+getResources().getString(R.string.weibo_follower));
			return convertView;
		}
	}
	
	private class GetUserListTask extends WbAsyncTask<Void, Void, List<MicroblogFriendshipUserInfo>>{
        boolean isPullRefresh = false;

		public GetUserListTask(long maxId) {
			super(RelationshipFragment.this.getActivity(), maxId);
            // Fixed at construction from the base class, this flag picks which branch of
            // onPostExecute handles the result.
            isPullRefresh = isPullToRefresh();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
		}
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<MicroblogFriendshipUserInfo> doInBackground(Void... params) {
			MicroblogFriendshipUserList result = null;
            if(!NetWorkUtils.judgeNetWorkStatus(getActivity())){
                // Offline loads return null without setting mDaoException, which onPostExecute
                // then treats as a failure.
                return null;
            }
			
			try {
                long orgId = GlobalSetting.getVirtualOrgId();
                long virtualOrgId = GlobalSetting.getVirtualVOrgId();

				if(RelationshipFragment.this.type == RELATION_FOLLOWING){
					result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, mMaxId, mPageSize, orgId, virtualOrgId);
				}else{
					result = MicroblogManager.INSTANCE.getMicroblogFriendshipService().getFansList(uid, mMaxId, mPageSize, orgId, virtualOrgId);
				}
			} catch (DaoException e) {
                // Kept so onPostExecute can turn it into an error message; the list then comes
                // back null.
                this.mDaoException = e;
				e.printStackTrace();
			}
			
			List<MicroblogFriendshipUserInfo> list = null;
			if(result != null){
				list = result.getItems();
			}
			
			return list;
		}

		/**
		 * Both branches end by logging the elapsed time from mBeginTime, whatever the outcome of
		 * the load.
		 */
		@Override
		protected void onPostExecute(List<MicroblogFriendshipUserInfo> result) {
			super.onPostExecute(result);

            if(isPullRefresh){
                listView.onRefreshComplete();
                if(result == null){
                    // The toast is shown only while the network is up, so an offline refresh fails
                    // without a message.
                    if(NetWorkUtils.judgeNetWorkStatus(getActivity())){
                        ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    }
                    mState = 0;
                    setView();
                }else{
                    // Applied only while still refreshing; the new page replaces the whole list.
                    if(mState == 1){
                        userList.clear();
                        userList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        // An empty refresh disables paging; any returned users re-enable it.
                        if(result.size() == 0){
                            mHasMoreData = false;
                        }else{
                            mHasMoreData = true;
                        }
                        setView();

                        // Update the LastUpdatedLabel
                        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                        // Only the pull-from-start loading layout gets the time label.
                        listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                        mState = 0;
                    }
                }
            }else{
                footView.setVisibility(View.GONE);
                if(result == null){
                    // Paging errors always show a toast, even when offline.
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }else{
                    // A result arriving after a refresh has taken over (state 1) is dropped rather
                    // than appended to the new list.
                    if(mState == 2){
                        userList.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        if(result.size() == 0){
                            // An empty page stops further paging; a non-empty one leaves
                            // mHasMoreData as it was.
                            mHasMoreData = false;
                        }
                        mState = 0;
                    }
                }
            }

            // Every other type is logged as the follower list.
            OptimizeUtil.log(RelationshipFragment.this.type == RELATION_FOLLOWING?"关注列表":"粉丝列表", mBeginTime);
		}
	}

}
