/*
 * Sends and interprets in-app broadcasts that keep microblog views in sync after likes, treads,
 * favorites, comments, forwards, shares, rewards, deletions and local posts. Most senders put an
 * integer "broadcast_action_type" and a "tweet_id" on an Intent for action
 * "com.nd.android.weibo.refresh_microblog" and deliver it through LocalBroadcastManager. A
 * receiver then passes that Intent, together with its own MicroblogInfoExt, to
 * recRefreshMicroblogBroadcast, which updates the object in place and reports whether a redraw is
 * needed. Local-post events use a separate action sent with context.sendBroadcast limited to the
 * app's package, so they reach receivers registered with the Context rather than with
 * LocalBroadcastManager. The extra keys each sender writes must match the keys read in
 * recRefreshMicroblogBroadcast.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivilegeHelper;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.Serializable;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BroadcastHelper {
	/**
	 * Sentinel meaning "no absolute count supplied": a favorite count of -1 is left off the
	 * Intent, and the receiver then adjusts the stored count by one instead of replacing it.
	 */
	public static final int VALUE_ADD = -1;
	/**
	 * Codes carried in the "broadcast_action_type" extra, which recRefreshMicroblogBroadcast
	 * branches on, so each must stay distinct. A missing extra reads as 0, so an Intent without a
	 * type is handled as LIKE.
	 */
	public static class BroadcastActionType{
		public static final int LIKE = 0;   //赞操作
		public static final int COMMENT = 1;  //评论操作
		public static final int FORWARD = 2;  //转发操作
		public static final int COMMENT_FORWARD = 4; //评论，转发操作
		public static final int TOPIC_PARTITION_CLICK = 10;  //主题点击
		public static final int PRIVILEGE_PRAISE = 11;       //顶特权设置
		public static final int SHARE = 13;                  //分享操作
		public static final int TREAD = 14;				  //踩操作
		public static final int REWARD = 15;				  //打赏操作

		public static final int DELETE = 3;	//删除微博
		
		public static final int REFRESH = 5;
		
		public static final int ADD_LOCAL = 6;
		public static final int DELETE_LOCAL = 7;
		public static final int REFRESH_LOCAL = 8;
		
		public static final int FAVORITE = 9;
	}
	
	
	/**
	 * Publishes the new like state and total. The receiver copies like_num as the praise count,
	 * and because no "praise_already" extra is set here, it derives the already-praised count from
	 * is_like. force_refresh makes the receiver apply the values even when they match what it
	 * already holds.
	 */
	public static void sendRefreshMicroblogLikeBroadcast(Context context, String microBlogId, boolean  isPraised, int count, boolean forceRefresh) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.LIKE);
		intent.putExtra("tweet_id", microBlogId);
        intent.putExtra("like_num", count);
		intent.putExtra("is_like", isPraised);
		intent.putExtra("force_refresh", forceRefresh);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * Publishes the tread state and total; the receiver overwrites both only when either one
	 * differs from what it holds.
	 */
	public static void sendRefreshMicroblogTreadBroadcast(Context context, String microBlogId, boolean  isTread, int count) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.TREAD);
		intent.putExtra("tweet_id", microBlogId);
        intent.putExtra("tread_num", count);
		intent.putExtra("tread_state", isTread);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

    /**
     * Carries only the id. On receipt, the current user is added to the microblog's reward list
     * through RewardManager, and a refresh is reported.
     */
    public static void sendRefreshMicroblogRewardBraodcast(Context context, String microblogId){
        Intent i = new Intent("com.nd.android.weibo.refresh_microblog");
        i.putExtra("broadcast_action_type", BroadcastActionType.REWARD);
        i.putExtra("tweet_id", microblogId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }
	
	/**
	 * 发送微博分享广播
	 * @param context
	 * @param microBlogId
	 * @param count
	 * @param forceRefresh
	 */
	public static void sendRreshMicroblogShareBroadcast(Context context, String microBlogId, int count, boolean forceRefresh){
		// The receiver replaces the shared count with share_num and reports a refresh even when
		// the value is unchanged.
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
        intent.putExtra("broadcast_action_type", BroadcastActionType.SHARE);
        intent.putExtra("tweet_id", microBlogId);
        intent.putExtra("share_num", count);
        intent.putExtra("force_refresh", forceRefresh);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * Sends a whole MicroblogInfoExt as a Serializable extra so the receiver can compare and copy
	 * the privilege-praise fields from its counter.
	 */
	public static void sendRefreshMicroblogPrivilegePraiseBroadcast(Context context, String microBlogId, MicroblogInfoExt microblogInfoExt) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.PRIVILEGE_PRAISE);
		intent.putExtra("tweet_id", microBlogId);
		intent.putExtra("MicroBlogInfoExt", microblogInfoExt);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	public static void sendRefreshMicroblogFavBroadcast(Context context, String microBlogId, boolean  isFavorite) {
		// Omits the count by passing VALUE_ADD, so receivers add or subtract one only when the
		// favorite state flips.
		sendRefreshMicroblogFavBroadcast(context, microBlogId, isFavorite, VALUE_ADD);
	}
	
	public static void sendRefreshMicroblogFavBroadcast(Context context, String microBlogId, boolean  isFavorite, int favCount) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.FAVORITE);
		intent.putExtra("tweet_id", microBlogId);
		
		// Only non-negative counts are written. Any negative value, not just VALUE_ADD, leaves the
		// extra absent, and the receiver falls back to its default of VALUE_ADD.
		if (favCount >= 0) {
			intent.putExtra("favorite_num", favCount);
		}
		
		intent.putExtra("is_favorite", isFavorite);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * The receiver treats a comment_num of -1 as "add one", so passing -1 increments the count
	 * rather than setting it.
	 */
	public static void sendRefreshMicroblogCommentBroadcast(Context context, String microBlogId,int count) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT);
		intent.putExtra("tweet_id", microBlogId);
	    intent.putExtra("comment_num", count);
	    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * No counts are sent: the receiver increments both the comment count and the retweet count by
	 * one.
	 */
	public static void sendRefreshMicroblogCommentForwardBroadcast(Context context, String microBlogId) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.COMMENT_FORWARD);
		intent.putExtra("tweet_id", microBlogId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * As with comments, -1 makes the receiver add one to the retweet count instead of setting it.
	 */
	public static void sendRefreshMicroblogForwardBroadcast(Context context, String microBlogId, int forwardCount) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.FORWARD);
		intent.putExtra("tweet_id", microBlogId);
		intent.putExtra("forward_num", forwardCount);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 
	 * @param microblogInfo
	 * @param broadcast
	 * @return 是否有变化，true则刷新，反之不刷新
	 */
	public static boolean recRefreshMicroblogBroadcast(MicroblogInfoExt microblogInfo, Intent broadcast){
		// A null target means there is nothing to update, so no refresh is reported.
		if( microblogInfo == null ){
			return false;
		}
		// Starts true, so the comment, forward, favorite, share and reward branches, and types
		// with no branch such as DELETE or REFRESH, all report a refresh. Only the like, tread and
		// privilege-praise branches can clear it.
		boolean needToRefresh = true;
		int actionType = broadcast.getIntExtra(
				"broadcast_action_type", 0);
		if (actionType == BroadcastActionType.COMMENT) {
			int commentNum = broadcast
					.getIntExtra(
							"comment_num", -1);
			// Example: with a stored comment count of 4, an absent or -1 comment_num gives 5,
			// while a comment_num of 9 gives 9.
			if (commentNum == -1) {
				microblogInfo.getObjectCount().setComment(
                        microblogInfo.getObjectCount().getComment() + 1);
			} else {
				microblogInfo.getObjectCount().setComment(commentNum);
			}
		} else if (actionType == BroadcastActionType.FORWARD) {
			int forwardNum = broadcast
					.getIntExtra(
							"forward_num", -1);
			if (forwardNum == -1) {
				microblogInfo.setRetweetNum(microblogInfo.getRetweetNum() + 1);
			} else {
				microblogInfo.setRetweetNum(forwardNum);
			}
		} else if (actionType == BroadcastActionType.COMMENT_FORWARD) {
			microblogInfo.getObjectCount()
					.setComment(microblogInfo.getObjectCount().getComment() + 1);
			microblogInfo.setRetweetNum(microblogInfo.getRetweetNum() + 1);
		} else if (actionType == BroadcastActionType.LIKE) {
			boolean isLike = broadcast
					.getBooleanExtra("is_like", false);				
			int likeNum = broadcast.getIntExtra(
					"like_num", -1);
			
			int praisedAlready = broadcast.getIntExtra(
					"praise_already", -1);
			                  
			boolean forceRefresh = broadcast.getBooleanExtra(
					"force_refresh", false);
			
			CmtIrtObjectCounter counter = microblogInfo.getObjectCount();
			// Applies the broadcast when it is forced, or when the count or the liked state
			// differs. Example: the counter holds 3 praises and is not praised; a broadcast with
			// like_num 4 and is_like true sets praise to 4 and praised to true.
			if (forceRefresh || counter.getPraise() != likeNum
					|| counter.isPraised() != isLike) {				
				counter.setPraise(likeNum);
				//如果没有顶特权，praisedAlready字段值为-1
				if (praisedAlready > -1) {
					counter.setPraisedAlready(praisedAlready);
				} else {
					// Without a praise_already extra, liking adds one to the already-praised count
					// and unliking resets it to 0; for example, 2 becomes 3 on a like and 0 on an
					// unlike.
					counter.setPraisedAlready(isLike ? counter.getPraisedAlready() + 1 : 0);
				}
				microblogInfo.getObjectCount().setPraised(isLike);
			} else {
				needToRefresh = false;
			}
		} else if (actionType == BroadcastActionType.TREAD) {
			boolean isTread = broadcast.getBooleanExtra(
					"tread_state",false);				
			int treadNum = broadcast.getIntExtra(
					"tread_num", 0);
			
			CmtIrtObjectCounter counter = microblogInfo.getObjectCount();
			// tread_num defaults to 0, so a broadcast with a changed state but no count sets the
			// tread count to 0.
			if (counter.getTread() != treadNum
					|| counter.isTread() != isTread) {				
				counter.setTread(treadNum);
				counter.setIsTread(isTread);
			} else {
				needToRefresh = false;
			}
		}else if (actionType == BroadcastActionType.FAVORITE){
			boolean isFavorite = broadcast.getBooleanExtra("is_favorite", false);
			int favoriteNum = broadcast.getIntExtra("favorite_num", VALUE_ADD);	
			FavoriteInfo favoriteInfo = microblogInfo.getFavoriteInfo();
			// Example: count 5, not favorite. is_favorite true with no favorite_num gives 6. A
			// favorite_num of 8 sets 8 whatever the state. If the state is unchanged and no count
			// is sent, the count stays at 5.
			if (favoriteNum != VALUE_ADD) {
				favoriteInfo.setCount(favoriteNum);
			} else if (favoriteInfo.isFavorite() != isFavorite) {
				long count = isFavorite ? (favoriteInfo.getCount() + 1) : (favoriteInfo.getCount() - 1);
				favoriteInfo.setCount(count);				
			}
			// The state is written in every case, and only after the count, because the increment
			// check compares against the old state.
			favoriteInfo.setIsFavorite(isFavorite);
		} else if (actionType == BroadcastActionType.PRIVILEGE_PRAISE) {
			CmtIrtObjectCounter counterOld = microblogInfo.getObjectCount();
			int praisedAlreadyOld = counterOld.getPraisedAlready();
			int praisedRemainOld = PrivilegeHelper.getPraisedRemain(counterOld);
			boolean isPraisedOld = counterOld.isPraised();
			int praiseOld = counterOld.getPraise();
			// Null ids become "" only for the comparison, so null and empty are treated as equal.
			// The raw values, which may be null, are what get copied.
			String functionIdOld = (counterOld.getFunctionId() == null) ? "" : counterOld.getFunctionId();
			String userFunctionIdOld = (counterOld.getUserFunctionId() == null) ? "" : counterOld.getUserFunctionId();
			
			// Requires the extra written by sendRefreshMicroblogPrivilegePraiseBroadcast. The
			// remaining-praise figure from PrivilegeHelper takes part in the comparison but is not
			// itself copied.
			MicroblogInfoExt microblogInfo2 = (MicroblogInfoExt) broadcast.getSerializableExtra("MicroBlogInfoExt");
			CmtIrtObjectCounter counter2 = microblogInfo2.getObjectCount();
			int praisedAlready = counter2.getPraisedAlready();
			int praisedRemain = PrivilegeHelper.getPraisedRemain(counter2);
			boolean isPraised = counter2.isPraised();
			int praise = counter2.getPraise();
			String functionId = (counter2.getFunctionId() == null) ? "" : counter2.getFunctionId();
			String userFunctionId = (counter2.getUserFunctionId() == null) ? "" : counter2.getUserFunctionId();
			
			if ((praisedAlreadyOld != praisedAlready)
					|| (praisedRemain != praisedRemainOld)
					|| (isPraisedOld != isPraised)
					|| (praise != praiseOld)
					|| !functionIdOld.equals(functionId)
					|| !userFunctionIdOld.equals(userFunctionId)) {
				
				// Copies praise, already-praised, praised state and both ids from the broadcast's
				// counter onto the stored counter.
				counterOld.setPraise(praise);
				counterOld.setPraisedAlready(praisedAlready);
				counterOld.setPraised(isPraised);
				counterOld.setFunctionId(counter2.getFunctionId());
				counterOld.setUserFunctionId(counter2.getUserFunctionId());
			} else {
				needToRefresh = false;
			}
		} else if (actionType == BroadcastActionType.SHARE) {
			int shareNum = broadcast.getIntExtra("share_num", -1);
			// A missing share_num leaves the count untouched, but the method still returns true.
			if (shareNum != -1) {
				microblogInfo.getObjectCount().setShared(shareNum);
			}
		} else if (actionType == BroadcastActionType.REWARD){
			RewardManager.addCurUserToRewardList(microblogInfo);
		}
		return needToRefresh;
	}
	
	/**
	 * Receivers get only the id; recRefreshMicroblogBroadcast has no DELETE branch.
	 */
	public static void sendDelMicroblogBroadcast(Context context, String microBlogId) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE);
		intent.putExtra("tweet_id", microBlogId);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	public static void sendDelLocalMicroblogBroadcast(Context context, PostParam param) {
		// A null param sends nothing. The local post is described by its creation time, scope and
		// biz context id rather than by a server id.
		if(param != null) {
			Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
			intent.putExtra("broadcast_action_type", BroadcastActionType.DELETE_LOCAL);
			intent.putExtra("localCreateAt", param.getLocalCreateAt());
			intent.putExtra("microblogScope", param.getScope());
			intent.putExtra("bizContextId", param.getBizContextId());
			// setPackage keeps this system broadcast within the app's own package. Receivers must
			// be registered with a Context, not with LocalBroadcastManager, to get it.
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
	
	/**
	 * 发送添加本地微博广播
	 * @param context
	 * @param microblogInfoExt
	 * @param scopeList
	 * @param bizContextId
	 */
	public static void sendAddLocalMicroblogBroadcast(Context context, MicroblogInfoExt microblogInfoExt, List<MicroblogScope> scopeList, String bizContextId){
		// Uses the same local action as deletion. The scope list is cast to Serializable, so the
		// List passed in must be a serializable implementation, or the cast throws
		// ClassCastException.
		Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
		intent.putExtra("broadcast_action_type",BroadcastActionType.ADD_LOCAL);
		intent.putExtra("topicinfo", microblogInfoExt);
		intent.putExtra("scopeList",(Serializable)scopeList);
		intent.putExtra("bizContextId", bizContextId);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	
	
	public static void sendRefreshLocalMicroblogBroadcast(Context context, MicroblogInfoExt microblogInfoExt, long  localCreateAt, MicroblogScope scope, String bizContextId) {
		Intent intent = new Intent("com.nd.android.weibo.refresh_local_microblog");
		intent.putExtra("broadcast_action_type", BroadcastActionType.REFRESH_LOCAL);
		// The microblog is optional; localCreateAt, scope and bizContextId are always sent.
		if (microblogInfoExt != null) {
			intent.putExtra("topicinfo", microblogInfoExt);
		}
		intent.putExtra("localCreateAt", localCreateAt);
		intent.putExtra("microblogScope", scope);
		intent.putExtra("bizContextId", bizContextId);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
	
	public static void sendRefreshLocalMicroblogCommentBroadcast(Context context, MicroblogCommentExt microblogComment, long  localCreateAt) {
		// Uses its own action, separate from the microblog broadcasts, so no action type is set.
		// The comment extra is optional.
		Intent intent = new Intent("com.nd.android.weibo.refresh-local-comment");
		if (microblogComment != null) {
			intent.putExtra("comment", microblogComment);
		}
		intent.putExtra("localCreateAt", localCreateAt);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 发送转发广播
	 * @param context
	 * @param microblogInfo
	 */
	public static void sendRefreshForwardBroadcast(Context context, MicroblogInfoExt microblogInfo) {
		// Carries the forwarded microblog under "retweet" on its own action.
		Intent intent = new Intent("com.nd.android.weibo.refresh-forward-tweet");
		intent.putExtra("retweet", microblogInfo);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 发送获取特权信息的广播
	 */
	public static void sendPrivilegeConfigGetBroadcast() {
		Intent intent = new Intent("com.nd.android.weibo.broadcast_privilege_config_get");
		// Uses GlobalSetting.applicationContext, so that field must be set before this method is
		// called.
		LocalBroadcastManager.getInstance(GlobalSetting.applicationContext).sendBroadcast(intent);
	}
	
	/**
     * 发送关注类别变化的广播
     */
    static public void sendFollowChangedBroadCast(Context context) {
        // Only the action is set; no extras are sent.
        Intent intent = new Intent();
        intent.setAction("microblog_eventbus_key_follow_changed");
        
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 打赏配置信息更新后发送广播
     * @param context
     * @param intent
     */
    static public void sendRewardChangedBroadcast(Context context,Intent intent) {
        // Overwrites the action on the caller's Intent while keeping whatever extras the caller
        // put on it. The best-sign and config-update senders work the same way.
        intent.setAction("microblog_eventbus_key_reward_changed");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送微博最佳标签编辑广播
     * @param context
     * @param intent
     */
    static public void sendBestSignBroadcast(Context context,Intent intent){
        intent.setAction("com.nd.android.weibo.best_sign_edit");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	
	/**
	 * 分区点击广播
	 * @param context
	 * @param microblogInfoExt 被点击的微博信息
	 */
	public static void sendTopicPartitionMicroblogClickBroadcast(Context context, MicroblogInfoExt microblogInfoExt) {
		// Nothing is sent unless the microblog exists and uses partitions.
		if(microblogInfoExt != null && microblogInfoExt.isUsePartition()) {
			Intent intent = new Intent("com.nd.android.weibo.refresh_microblog");
			intent.putExtra("broadcast_action_type", BroadcastActionType.TOPIC_PARTITION_CLICK);
			intent.putExtra("tweet_id", microblogInfoExt.getId());
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			// Final copy so the anonymous subscriber can read it.
			final MicroblogInfoExt info = microblogInfoExt;
			// 在后台线程标记置顶微博已读
			Single.create(new Single.OnSubscribe<Object>(){
                    @Override
                    public void call(SingleSubscriber<? super Object> subscriber) {
                        try {
                            MicroblogManager.INSTANCE.getMicroBlogService().markTopicTopMircroblagRead(info.getId());
                            subscriber.onSuccess(null);
                        } catch (DaoException e) {
                            subscriber.onError(e);
                        }
                    }
                })  .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {}

                        @Override
                        public void onError(Throwable error) {}
                    });
		}
	}
    
    static public void sendConfigUpdateBroadcast(Context context, Intent intent){
        // Same pattern as sendRewardChangedBroadcast: the caller's Intent is reused with its
        // action replaced.
        intent.setAction("com.nd.android.weibo.config_update");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
