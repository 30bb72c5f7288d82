package com.nd.android.weiboui.task;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.weibo.CallOtherBridge;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 异步获取用户数据与数据数量
 */
public class ListAsyncGetInfoTask<T> extends WbAsyncTask<AsyncGetHandler.AsyncRequestInfo, Void, Void>
{
	public static final int TASK_GET_USER = 0;// 根据UID批量获取用户信息
	public static final int TASK_GET_COUNTER = 1;// 根据原ID列表获取数量信息
	public static final int TASK_GET_FAV_COUNTER = 2;// 收藏状态获取
	
    public CmtIrtObjectCounterList counterList;
    public HashMap<Long, MicroblogUser> userMap = new HashMap<Long, MicroblogUser>();
    public HashMap<String,FavoriteInfo> favoriteMap = new HashMap<String, FavoriteInfo>();
    private IGetInfoResult mCallback;
    public AsyncGetHandler.AsyncRequestInfo asyncRequestInfo;
    private String mBizContextId;
    
    public ListAsyncGetInfoTask(IGetInfoResult callback,String bizContextId){
    	// No context is passed, so this task never shows a progress dialog.
    	super(null);
    	mCallback = callback;
    	mBizContextId = bizContextId;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected Void doInBackground(AsyncGetHandler.AsyncRequestInfo... params)
    {
        // Only the first request is handled; any further params are ignored.
        asyncRequestInfo = params[0];
        switch (asyncRequestInfo.requestType)
        {
            case TASK_GET_USER:
            {
                // paramObject must be an ArrayList<Long> of uids for this type, otherwise the cast
                // fails at run time.
                ArrayList<Long> list = (ArrayList<Long>) asyncRequestInfo.paramObject;
                userMap = UserExt.getMicroblogUserListFromNet(list);
                break;
            }
            case TASK_GET_COUNTER:
            {
            	ArrayList<String> idList = (ArrayList<String>)asyncRequestInfo.paramObject;
            	// An empty objectType means the ids are microblogs; otherwise the counters are
            	// fetched for that object type.
            	if(TextUtils.isEmpty(asyncRequestInfo.objectType)){
            		counterList = ObjectExtProxy.getMicroblogInfoListCounterById(idList,mBizContextId);
            	}
            	else{
            		counterList = ObjectExtProxy.getObjectListCounterById(idList,asyncRequestInfo.objectType,mBizContextId);
            	}
                break;
            }
            case TASK_GET_FAV_COUNTER:
            {
            	// In guest mode favorites are not fetched and favoriteMap stays the empty map set
            	// at construction.
            	if(GlobalSetting.isGuestMode()){
            		break;
            	}
            	ArrayList<String> idList = (ArrayList<String>)asyncRequestInfo.paramObject;
                favoriteMap = CallOtherBridge.getFavoriteInfoList(idList);
                break;
            }
            
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid)
    {
        super.onPostExecute(aVoid);
        if(mCallback != null){
        	// Called on the UI thread; the callback receives the whole task so it can read the
        	// field for its requestType.
        	mCallback.onGetInfoResult(this);
        }
    }
    
    public static interface IGetInfoResult{
    	void onGetInfoResult(ListAsyncGetInfoTask tk);
    }
}
