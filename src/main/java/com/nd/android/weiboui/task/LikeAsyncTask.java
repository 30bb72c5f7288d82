package com.nd.android.weiboui.task;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

/***
 * 赞微博
 */
public class LikeAsyncTask extends WbAsyncTask<Void, Void, Boolean>
{
	/**动作-赞*/
    public static final int ACTION_LIKE = 0;
    /**动作-取消赞*/
    public static final int ACTION_UNLIKE = 1;

	private int mAction;
	
    private MicroblogInfoExt mTopicInfo;
    private ViewConfig mViewConfig;

    public LikeAsyncTask(MicroblogInfoExt topicInfo, int action, Context ctx,ViewConfig mViewConfig)
    {
        super(ctx);
        this.mTopicInfo = topicInfo;
        this.mAction = action;
        this.mViewConfig = mViewConfig;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
    	String microblogId = mTopicInfo.getId();
    	boolean actionSuccess = false;
    	boolean isActionFinish = false;

    	// Repeats until the requested state matches the local praised flag: if they disagree the
    	// action flips and the opposite request is sent. The loop ends only when isPraised()
    	// agrees with the last action, and nothing in the loop itself changes that flag.
    	while(!isActionFinish){
	        try
	        {
	            MicroblogInterActionExt interAction;
	            if (mAction == ACTION_LIKE)
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseMicroblog(mTopicInfo.createMicroblogScope() , mTopicInfo.getUid(),microblogId ,mViewConfig.bizContextId);
	            } else
	            {
	                interAction = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseMicroblog(microblogId,mViewConfig.bizContextId);
	            }
	            if(interAction != null){
	            	actionSuccess = true;
	            }
	        } catch (DaoException e)
	        {
	            e.printStackTrace();
	            String errCode = ErrMsgHelper.getDaoExceptionErrCode(e);
	            // A like that already exists or an unlike of a missing like is counted as success,
	            // so repeat taps still fire the event.
	            if(mAction == ACTION_LIKE && errCode.equals("INTERACTION_INTERACTION_EXISTS")){
	            	actionSuccess = true;
	            }
	            else if(mAction == ACTION_UNLIKE && errCode.equals("INTERACTION_INTERACTION_NOT_FOUND")){
	            	actionSuccess =  true;
	            }
	        }
	    	if(actionSuccess){
	    		 //触发事件
	    		String event = null;
				if (mAction == ACTION_LIKE) {
					event = "microblog_praise_microblog";
				} else if (mAction == ACTION_UNLIKE) {
					event = "microblog_cancelPraise_microblog";
				}
				MapScriptable param = new MapScriptable();//传递给事件接收者的参数
				param.put("uid", GlobalSetting.getUid());
				param.put("id", microblogId);
				param.put("puid", mTopicInfo.getUid());
				// The event is sent once per successful request, so a flipped action in a later
				// pass fires the opposite event too.
				AppFactory.instance().triggerEvent(mContext, event, param);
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
        // mAction may have been flipped by the loop, so the logged label reflects the last action
        // sent, not the one requested.
        OptimizeUtil.log( (mAction==ACTION_LIKE ? "赞微博" : "取消赞微博" ), mBeginTime);
    }
}
