package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

/***
 * 踩微博
 */
public class TreadAsyncTask extends WbAsyncTask<Void, Void, Boolean>
{
	/**动作-踩*/
    public static final int ACTION_TREAD = 0;
    /**动作-取消踩*/
    public static final int ACTION_UNTREAD = 1;

	private int mAction;
	
    private MicroblogInfoExt mMicInfo;
    private ViewConfig mViewConfig;

    public TreadAsyncTask(MicroblogInfoExt topicInfo, int action, Context ctx,ViewConfig mViewConfig)
    {
        super(ctx);
        this.mMicInfo = topicInfo;
        this.mAction = action;
        this.mViewConfig = mViewConfig;
    }
    
    @Override
    protected Boolean doInBackground(Void... params)
    {
    	String microblogId = mMicInfo.getId();
    	boolean actionSuccess = false;
    	boolean isActionFinish = false;
    	
    	// Loops until the last action agrees with the local isTread() flag, flipping the action
    	// each pass otherwise.
    	while(!isActionFinish){
	        try
	        {
	            MicroblogInterActionExt interAction;
	            if (mAction == ACTION_TREAD)
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadMicroblog(mMicInfo.createMicroblogScope(), mMicInfo.getUid() ,microblogId,this.mViewConfig.bizContextId);
	            } else
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadMicroblog(microblogId,this.mViewConfig.bizContextId);
	            }
	            if(interAction != null){
	            	actionSuccess = true;
	            }
	        } catch (DaoException e)
	        {
	            e.printStackTrace();
	            String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
	            // A tread that already exists or an untread that is not found is counted as
	            // success.
	            if(mAction == ACTION_TREAD && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
	            	actionSuccess = true;
	            }
	            else if(mAction == ACTION_UNTREAD && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")){
	            	actionSuccess =  true;
	            }
	        }
	    	if(mAction == ACTION_UNTREAD){
	    		if(!mMicInfo.getObjectCount().isTread()){
		    		isActionFinish = true;
	    		}else{
	    			mAction = ACTION_TREAD;
	    		}
	    	}else if(mAction == ACTION_TREAD){
	    		if(mMicInfo.getObjectCount().isTread()){
		    		isActionFinish = true;
	    		}else{
	    			mAction = ACTION_UNTREAD;
	    		}
	    	}
    	}
        return actionSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Logs the last action sent after any flips, reusing the like labels.
        OptimizeUtil.log( (mAction==ACTION_TREAD ? "赞微博" : "取消赞微博" ), mBeginTime);
    }
}
