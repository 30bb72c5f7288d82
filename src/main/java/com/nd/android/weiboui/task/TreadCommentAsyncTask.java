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
 * 踩评论
 */
public class TreadCommentAsyncTask extends WbAsyncTask<Void, Void, Boolean>
{
	/**动作-踩*/
    public static final int ACTION_TREAD = 0;
    /**动作-取消踩*/
    public static final int ACTION_UNTREAD = 1;

	private int mAction;
	
    private MicroblogCommentExt commentInfo;
    private ViewConfig mViewConfig;

    public TreadCommentAsyncTask(MicroblogCommentExt commentInfo, int action, Context ctx,ViewConfig mViewConfig)
    {
        super(ctx);
        this.commentInfo = commentInfo;
        this.mAction = action;
        this.mViewConfig = mViewConfig;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
    	String microblogId = commentInfo.getId();
    	boolean actionSuccess = false;    
    	boolean isActionFinish = false;
    	while(!isActionFinish){
	        try
	        {
	            CmtIrtInterAction interAction;
	            if (mAction == ACTION_TREAD)
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadComment(commentInfo.getUid(), microblogId, commentInfo,this.mViewConfig.bizContextId);
	            } else
	            {
	                // Untread uses the generic object call with the comment id under the microblog
	                // scope, unlike tread which passes the whole comment.
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadObject(commentInfo.getId(),"COMMENT", "MICROBLOG",this.mViewConfig.bizContextId);
	            }
	            if(interAction != null){
	            	actionSuccess = true;
	            }
	        } catch (DaoException e)
	        {
	            e.printStackTrace();
	            String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
	            // Duplicate tread or missing tread is treated as success.
	            if(mAction == ACTION_TREAD && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
	            	actionSuccess = true;
	            }
	            else if(mAction == ACTION_UNTREAD && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")){
	            	actionSuccess =  true;
	            }
	        }
	    	if(mAction == ACTION_UNTREAD){
	    		if(!commentInfo.getObjectCount().isTread()){
		    		isActionFinish = true;
	    		}else{
	    			mAction = ACTION_TREAD;
	    		}
	    	}else if(mAction == ACTION_TREAD){
	    		if(commentInfo.getObjectCount().isTread()){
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
