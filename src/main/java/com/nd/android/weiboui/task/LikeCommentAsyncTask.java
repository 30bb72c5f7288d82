package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.frame.exception.DaoException;

/***
 * 赞评论
 */
public class LikeCommentAsyncTask extends WbAsyncTask<Void, Void, Boolean>
{
	/**动作-赞*/
    public static final int ACTION_LIKE = 0;
    /**动作-取消赞*/
    public static final int ACTION_UNLIKE = 1;

	private int mAction;
	
    private MicroblogCommentExt mTopicInfo;
    private ViewConfig mViewConfig;

    public LikeCommentAsyncTask(MicroblogCommentExt topicInfo, int action, Context ctx,ViewConfig mViewConfig)
    {
        super(ctx);
        this.mTopicInfo = topicInfo;
        this.mAction = action;
        this.mViewConfig = mViewConfig;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
    	boolean actionSuccess = false;
    	boolean isActionFinish = false;
    	
    	// Loops until the last action agrees with the comment's local isPraised() flag, flipping
    	// the action each pass otherwise.
    	while(!isActionFinish){
	        try
	        {
	            CmtIrtInterAction interAction;
	            if (mAction == ACTION_LIKE)
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseComment(mTopicInfo.getUid(), mTopicInfo.getId(), mTopicInfo,this.mViewConfig.bizContextId);
	            } else
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseComment(mTopicInfo.getId(),this.mViewConfig.bizContextId);
	            }
	            if(interAction != null){
	            	actionSuccess = true;
	            }
	        } catch (DaoException e)
	        {
	            e.printStackTrace();
	            String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
	            // Duplicate like or missing like from the server is counted as success.
	            if(mAction == ACTION_LIKE && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
	            	actionSuccess = true;
	            }
	            else if(mAction == ACTION_UNLIKE && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")){
	            	actionSuccess =  true;
	            }
	        }
	    	if(mAction == ACTION_UNLIKE){
	    		if(!mTopicInfo.getObjectCount().isPraised()){
		    		isActionFinish = true;
	    		}else{
	    			mAction = ACTION_LIKE;
	    		}
	    	}else if(mAction == ACTION_LIKE){
	    		if(mTopicInfo.getObjectCount().isPraised()){
		    		isActionFinish = true;
	    		}else{
	    			mAction = ACTION_UNLIKE;
	    		}
	    	}
    	}
        return actionSuccess;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        // Logs the last action sent after any flips, using the same labels as the microblog task.
        OptimizeUtil.log( (mAction==ACTION_LIKE ? "赞微博" : "取消赞微博" ), mBeginTime);
    }
}
