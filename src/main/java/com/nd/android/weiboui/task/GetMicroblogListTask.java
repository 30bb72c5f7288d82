/*
 * Loads one microblog list in the background and reports each stage to a Callback through
 * publishProgress. On pull refresh it first restores the locally failed posts for the scope into
 * LocalMicroblogManager, dropping attachments whose files are gone. It may then read the cached
 * list from the DAO. Next it fetches from the network, merges pinned topic items, inserts fold
 * placeholders and posts a request for extension data to the handler in ListTaskParam. The
 * background and UI stages share state through mCacheMicroblogList, mNetMicroblogList and
 * mDaoException, and PROGRESS_FINISH is always published last. setViewConfig must be called before
 * execution, because doInBackground dereferences mViewConfig.
 */
package com.nd.android.weiboui.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 拉取列表数据任务
 */
public class GetMicroblogListTask extends WbAsyncTask<Void, Integer, Void> implements TaskProgressObserver {
    private static final String TAG = "GetMicroblogListTask";

    /** 拉取缓存数据 */
    public static final int PROGRESS_CACHE = 1;
    /** 拉取网络数据 */
    public static final int PROGRESS_NET = 2;
    /** 拉取数据过程中出错 */
    public static final int PROGRESS_ERR = 3;
    /** 更新未读数 */
    public static final int PROGRESS_UNREAD = 4;
    /** 拉取完成，是否成功均触发 */
    public static final int PROGRESS_FINISH = -2;
    /** 网络连接失败 */
    public static final int PROGRESS_NETWORK_ERR = -1;

    /**
     * Set only when caching is requested and the activity is alive; otherwise it is still null
     * when delivered.
     */
    private List<MicroblogInfoExt> mCacheMicroblogList = null;
    /**
     * Null until the network fetch returns a list; isNetRequestSuccess tests exactly this.
     */
    private MicroblogInfoExtList mNetMicroblogList = null;
    /**
     * Filled only on pull refresh of a partitioned list whose scope is on the square branch.
     */
    private MicroblogInfoExtList mTopicPartitionMicroblogList = null;

    private long mStartTime;

    /**
     * Held weakly so that the task does not keep a closed activity alive. Every stage checks it
     * through isActivityAlive.
     */
    private WeakReference<Activity> mActivity;
    private Callback mBridge;
    private boolean mIsPullRefresh;
    /**
     * Starts as lastestMaxMid. When that is 0, it is taken from the cache (see doInBackground) and
     * returned by getLastestMicroblogTimeStamp.
     */
    private long mMaxMid = 0;
    private ListTaskParam mRequestParam;
    private ViewConfig mViewConfig;

    private MicroblogScope mScope;

    /** 回调接口 */
    public interface Callback {

        public void onDoInBackgroundFinish(TaskProgressObserver taskProgressObserver);

        public void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> cacheList);

        public void onGetNetMicroblogListFinish(MicroblogInfoExtList netMicroblogList,
                boolean isPullRefresh);

        public void onError(boolean isPullRefresh, DaoException daoException);

        public void onProgressUpdate(int state, GetMicroblogListTask task);

        public void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task);

        public void onNotifyAsyncTaskCount(int count);
    }

    /** 构造方法 */
    public GetMicroblogListTask(Activity activity, Callback callback, ListTaskParam param, long startTime, long lastestMaxMid) {
        super(activity);
        mActivity = new WeakReference<Activity>(activity);
        mStartTime = startTime;
        mRequestParam = param;
        if (mRequestParam == null) {
            throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
        }

        mBridge = callback;
        if (mBridge == null) {
            throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
        }

        mIsPullRefresh = mRequestParam.isPullRefresh;

        mScope = mRequestParam.microblogScope;
        if (mScope == null) {
            throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
        }
        this.mMaxMid = lastestMaxMid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be set before the task runs; doInBackground and putCachedFailList read bizContextId
     * with no null check.
     */
    public void setViewConfig(ViewConfig viewConfig) {
        this.mViewConfig = viewConfig;
    }

    /**
     * False once the activity has been collected or is finishing.
     */
    private boolean isActivityAlive() {
        Activity activity = mActivity.get();
        return null != activity && !activity.isFinishing();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Failed local posts are restored only on pull refresh, before any cache or network read.
        if(mIsPullRefresh)
        	putCachedFailList();

        if (isActivityAlive() && mRequestParam.isNeedCache) {
            MicroBlogInfoDao microBlogInfoDao = new MicroBlogInfoDao();
            mCacheMicroblogList = microBlogInfoDao.queryBlogList(
                    GlobalSetting.getUid(), mRequestParam.getUid(), mScope, mViewConfig.bizContextId);
            ConvertTweetListUtils.convertTopicList(mCacheMicroblogList, true,
                    TextSizeUtil.getMicroblogTextSize(mActivity.get()), mViewConfig);

            // Takes the mid of the first cached item that is neither local nor partitioned. For
            // example, cache [local draft, pinned mid 900, normal mid 850] gives 850.
            if(mMaxMid == 0) {
        		for (int i = 0; i < mCacheMicroblogList.size(); i++) {
        			MicroblogInfoExt t = mCacheMicroblogList.get(i);
        			if(!WeiboUtil.isLocalMicroblog(t) && !t.isUsePartition()) {
        				mMaxMid = t.getMid();
        				break;
        			}
        		}
            }
            publishProgress(PROGRESS_CACHE);
        }

        // The same option object, tagged with the biz context, serves both the network fetch and
        // the extension request.
        ObjectExtOption objectExtOption = ObjectExtOption.buildMicroblogListOption();
        objectExtOption.setBizContextId(mViewConfig.bizContextId);

        if (isActivityAlive()) {
            getNetWeiboList(objectExtOption);
        }

        // Extension data is requested only after a successful network fetch.
        if (isActivityAlive() && mNetMicroblogList != null) {
            sendMsgRequestMicroblogExt(objectExtOption);
        }

        if (isActivityAlive()) {
            // Called directly from doInBackground, not through onProgressUpdate.
            mBridge.onDoInBackgroundFinish(this);
        }
        // Published even when the activity is gone; onProgressUpdate then ignores it.
        publishProgress(PROGRESS_FINISH);
        return null;
    }

    /** 请求网络 */
    protected void getNetWeiboList(ObjectExtOption objectExtOption) {
        try {
            long orgId = GlobalSetting.getVirtualOrgId();
            long virtualOrgId = GlobalSetting.getVirtualVOrgId();
            mNetMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(
                    mScope, mRequestParam, mStartTime, objectExtOption, orgId, virtualOrgId);
            // A null result publishes PROGRESS_ERR with mDaoException left as it was.
            if (mNetMicroblogList != null) {
                // 保存虚拟组织ID
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    // The virtual organization id is saved only when a VORG name is present.
                    GlobalSetting.gsVOrgId = VORGManager.getInstance().getVOrganizationId();
                }

                // 置顶话题
                try {
                    if (mNetMicroblogList.isUsePartition()){
                        if (mIsPullRefresh) {
                            if (mScope != null &&
                                    mScope.isSameBranch(MicroblogScopeHelper.getSquareItem(mContext))) {
                                mTopicPartitionMicroblogList = MicroblogManager.INSTANCE.getMBTimeLineService().getSquareTopicTopMicroblogList(objectExtOption);
                                // 从第一条插入
                                if (mTopicPartitionMicroblogList != null && mTopicPartitionMicroblogList.getItems() != null
                                        && mTopicPartitionMicroblogList.getItems().size() > 0) {
                                    // Pinned items are flagged as partitioned and placed first,
                                    // with the network items appended after them. For example,
                                    // pinned [A, B] and net [C, D] give [A, B, C, D]. The pinned
                                    // list object itself becomes the new item list.
                                    List<MicroblogInfoExt> items = mTopicPartitionMicroblogList.getItems();
                                    for (MicroblogInfoExt microblogInfoExt : items) {
                                        microblogInfoExt.setUsePartition(true);
                                    }
                                    items.addAll(mNetMicroblogList.getItems());
                                    mNetMicroblogList.setItems(items);
                                }
                            }
                        }
                    }
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                // Conversion runs after the merge, so pinned items are converted too.
                ConvertTweetListUtils.convertTopicList(mNetMicroblogList.getItems(), true,
                        TextSizeUtil.getMicroblogTextSize(mActivity.get()), mViewConfig);
                // 处理Branch所需要的权限信息
                handlePermissionInfo(mContext, mScope.branch, mNetMicroblogList);
                // 保存或更新折叠信息
                dealWithFoldInfo(mNetMicroblogList, mScope);
                // 预处理秘密微博
                SecretUnlockManager.prehandleMicroblogData(mNetMicroblogList.getItems());
                publishProgress(PROGRESS_NET);
            } else {
                publishProgress(PROGRESS_ERR);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            // Stored in the inherited field so that onError receives it on the UI side.
            mDaoException = e;
            publishProgress(PROGRESS_ERR);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // When the activity is gone, every callback, including onLoadFinish, is skipped.
        if (isActivityAlive()) {
            int statue = values[0];
            switch (statue) {
            case PROGRESS_UNREAD:
                break;
            case PROGRESS_NET:
                mBridge.onGetNetMicroblogListFinish(mNetMicroblogList, mIsPullRefresh);
                break;
            case PROGRESS_ERR:
                mBridge.onError(mIsPullRefresh, mDaoException);
                break;
            case PROGRESS_CACHE:
                mBridge.onGetCacheMicroblogListFinish(mCacheMicroblogList);
                break;
            // Nothing in this class publishes PROGRESS_NETWORK_ERR or PROGRESS_UNREAD directly;
            // they can only arrive through onPublishProgress.
            case PROGRESS_NETWORK_ERR:
                ToastUtils.display(mContext, R.string.weibo_net_warn_no_network);
                onLoadFinish(mIsPullRefresh, this);
                break;
            case PROGRESS_FINISH:
                onLoadFinish(mIsPullRefresh, this);
                break;
            default:
                break;
            }
            // The generic callback fires after the state-specific one for every state, including
            // unknown ones.
            mBridge.onProgressUpdate(statue, this);
        }
    }
    
    /**
     * 保存列表返回的权限数据（部分branch除外）
     *
     * @param microblogInfoExtList
     */
    private static void handlePermissionInfo(Context context, int branch, MicroblogInfoExtList microblogInfoExtList) {
        // Branches 6, 7, 8, 11 and 12 keep the saved permission config. Any other branch
        // overwrites it with this list's official flag and operation right.
        switch (branch) {
        case 6:
        case 7:
        case 8:
        case 11:
        case 12:
            break;
        default:
            if (microblogInfoExtList != null) {
                PermissionConfigInfo configInfo = new PermissionConfigInfo();
                configInfo.useOfficial = microblogInfoExtList.isUseOfficial();
                configInfo.operRight = microblogInfoExtList.getOperRight();
                PermissionConfigInfo.saveToSharedPreference(context, configInfo);
            }
            break;
        }
    }

    /** 对折叠信息的处理 */
    private static void dealWithFoldInfo(MicroblogInfoExtList microblogInfoExtList, MicroblogScope microblogScope) {

        // Fold placeholders are built only when the dynamic-fold property is on.
        if (WeiboComponent.PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE) {
            if (microblogInfoExtList.getFolds() != null && microblogInfoExtList.getFolds().size() > 0) {
                List<MicroblogFoldInfo> foldList = microblogInfoExtList.getFolds();
                List<MicroblogInfoExt> weiboList = microblogInfoExtList.getItems();
                MicroblogInfoExt foldWeibo;
                // For each fold, a placeholder is inserted right after the item whose mid equals
                // the fold's maxMid, and the placeholder takes the fold's minMid. For example,
                // mids [100, 90, 50] with a fold of max 90 and min 60 become [100, 90, fold 60,
                // 50].
                for (MicroblogFoldInfo foldInfo : foldList) {
                    long maxMid = foldInfo.getMaxMid();
                    for (int index = 0; index < weiboList.size(); index++) {
                        MicroblogInfoExt info = weiboList.get(index);
                        if (info.getMid() == maxMid) {
                            foldWeibo = new MicroblogInfoExt();
                            foldWeibo.setCurrentScope(microblogScope);
                            foldWeibo.setScopeType(microblogScope.scopeType);
                            foldWeibo.setScopeId(microblogScope.scopeId);
                            foldWeibo.setFold(foldInfo);
                            foldWeibo.setMid(foldInfo.getMinMid());
                            // 折叠项状态
                            foldWeibo.setRootStatus(4);
                            weiboList.add(index + 1, foldWeibo);
                        }
                    }
                }
            }
        }
    }

    /** 发送消息以拉取扩展信息 */
    private void sendMsgRequestMicroblogExt(ObjectExtOption objectExtOption) {
        AsyncRequestToken requestToken = new AsyncRequestToken();
        // The token carries the refresh time and the pull-refresh flag to the extension request.
        requestToken.timeToken = mRequestParam.refreshTime;
        requestToken.arg3 = mIsPullRefresh;
        int postTaskCount = UiBusinessHelper.postAsyncTask(mRequestParam.asyncGetHandler,
                requestToken, objectExtOption);
        // The number of posted tasks is reported only on pull refresh.
        if (mIsPullRefresh) {
            mBridge.onNotifyAsyncTaskCount(postTaskCount);
        }
    }

    // 列表加载完成（包括刷新和加载更多）
    private void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        // Also logs the elapsed time under a label that depends on the list type.
        mBridge.onLoadFinish(isPullRefresh, task);
        OptimizeUtil.log(getListTypeString(), mBeginTime);
    }

    private String getListTypeString() {
        String msg;
        // Circle scopes count as square lists. Branches 1 to 4 have labels; any other branch gets
        // an empty label.
        if (mScope.isCircleScope()) {
            msg = "广场微博列表";
        } else {
            switch (mScope.branch) {
                case 1:
                msg = "广场微博列表";
                break;
            case 2:
                msg = "关注人的微博列表";
                break;
            case 3:
                msg = "个人微博列表";
                break;
            case 4:
                msg = "话题微博列表";
                break;
            default:
                msg = "";
                break;
            }
        }
        return msg;
    }

    public boolean isNetRequestSuccess() {
        return mNetMicroblogList != null;
    }

    public MicroblogInfoExtList getNetMicroblogList() {
        return mNetMicroblogList;
    }

    public DaoException getDaoException() {
        return mDaoException;
    }

    public long getLastestMicroblogTimeStamp() {
        return mMaxMid;
    }

    /**
     * Lets other components push progress codes that reach onProgressUpdate on the same path as
     * this task's own codes.
     */
    @Override
    public void onPublishProgress(Integer integer) {
        publishProgress(integer);
    }

	private void putCachedFailList() {		
	    
		// The in-memory list wins. The DAO is queried for failed-only posts only when it is null
		// or empty.
		List<MicroblogInfoExt> currentList = LocalMicroblogManager.getMicroblogList(mScope, mViewConfig.bizContextId);
        if (currentList == null || currentList.isEmpty()) {
            List<MicroblogInfoExt> list = (new MicroBlogInfoDao()).queryBlogListWithFailOnly(GlobalSetting.getUid(),
                    mRequestParam.getUid(), mScope, mViewConfig.bizContextId);
            MicroblogScope schoolScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
            // For a public scope outside branch 17, failed posts from the user's school scope are
            // added too, when that scope exists.
            if (schoolScope != null && mScope.branch != 17 &&
                    mScope.isPublicScope()) {// 广场微博（branch不为17）时，需要获取我的学校的数据
                List<MicroblogInfoExt> schoolList = (new MicroBlogInfoDao()).queryBlogListWithFailOnly(GlobalSetting.getUid(),
                        mRequestParam.getUid(), schoolScope, mViewConfig.bizContextId);
                if (schoolList != null) {
                    list.addAll(schoolList);
                }
            }
            // A copy is made so that the DAO list is not stored directly.
            if (list != null && !list.isEmpty()) {
                currentList = new ArrayList<>();
                currentList.addAll(list);
            }
        }

        // Attachment checks also run on a list that was already in memory.
        this.checkWithAttachInfo(currentList);
        
        // An empty result leaves LocalMicroblogManager untouched.
        if (currentList != null && !currentList.isEmpty()) {
            LocalMicroblogManager.setLocalMicroblogList(mScope, currentList, mViewConfig.bizContextId);
        }
	}
	
	/**
	 * 检测是否裸失败（如缓存文件被删除了）
	 * @param microblogInfoExtList
	 */
	private void checkWithAttachInfo(List<MicroblogInfoExt> microblogInfoExtList) {
		if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty()) {
			for (MicroblogInfoExt microblogInfoExt : microblogInfoExtList) {
				checkWithAttachInfo(microblogInfoExt);
			}
		}
	}
	
	/**
	 * 检测是否裸失败（如缓存文件被删除了） 
	 * @param microblogInfoExt
	 */
	private void checkWithAttachInfo(MicroblogInfoExt microblogInfoExt) {
		PostParam param = microblogInfoExt.getPostParam();
		if (param != null) {
			// If any image has an empty URI or a missing file, the whole image list is cleared,
			// not just that image. For example, with three images and the second deleted, all
			// three are dropped.
			if (param.getLocalImgPathList() != null) {				
				boolean needRemove = false;
				for (AttachInfo attachInfo : param.getLocalImgPathList()) {					
					String uri = attachInfo.getUri();
					if (TextUtils.isEmpty(uri) || !(new File(uri)).exists()) {
						needRemove = true;
						break;
					}
				}
				if (needRemove) {
					param.setLocalImgPathList(null);
				}
			}
			
			// Audio and video are dropped on their own when their file is missing.
			if (param.getAudioInfo() != null) {
				String uri = param.getAudioInfo().getUri();
				if (TextUtils.isEmpty(uri) || !(new File(uri)).exists())
					param.setAudioInfo(null);
			}
			if (param.getVideoInfo() != null) {
				String uri = param.getVideoInfo().getUri();
				if (TextUtils.isEmpty(uri) || !(new File(uri)).exists())
					param.setVideoInfo(null);;					
			}

			if (param.getVoteInfo() != null) {
				VoteInfo voteInfo = param.getVoteInfo();
				// For item type 1, each vote item's dentry id is treated as a local file path, and
				// one missing file drops the whole vote.
				if (voteInfo.getItemType() == 1) {
					if (voteInfo.getItems() != null) {						
						boolean needRemove = false;
						for (VoteItem voteItem : voteInfo.getItems()) {
							String uri = voteItem.getDentryId();
							if (TextUtils.isEmpty(uri) || !(new File(uri)).exists()) {
								needRemove = true;
								break;
							}
						}	
						if (needRemove) {
							param.setVoteInfo(null);
						}
					}
				}
			}
		}
	}

}
