/*
 * Turns microblog and comment text into styled, clickable spans for display and stores them back
 * on the beans. Each convert call builds a ClickWeiboContentListener carrying the optional
 * ViewConfig and a scope taken from the bean. It then passes the text through WeiboUtil.resolveAll
 * with the application context from GlobalSetting. The list methods just loop over convertTopic or
 * convertReply, and the overloads without a ViewConfig pass null. For forwards, convertTopic can
 * also rebuild the root microblog's content according to its root status, and convertReply can
 * build a line describing the comment's source microblog.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;

import java.util.List;

import utils.LanguageUtils;

public class ConvertTweetListUtils {	
	//解析文字列表
	public static void convertTopicList(List<MicroblogInfoExt> microblogInfoExtList, boolean needParseRootTopic, int defaultTextSize, ViewConfig viewConfig){
		// Null or empty lists are skipped; otherwise each element is converted in place, one by
		// one.
		if(microblogInfoExtList==null||microblogInfoExtList.isEmpty()){
			return;
		}
		
		int cnt = microblogInfoExtList.size();				
		for(int i=0;i<cnt;i++){
			MicroblogInfoExt microblogInfoExt = microblogInfoExtList.get(i);			
			convertTopic(microblogInfoExt, needParseRootTopic, defaultTextSize, viewConfig);
		}	
	}
	
	//解析文字列表
	public static void convertTopicList(List<MicroblogInfoExt> microblogInfoExtList, boolean needParseRootTopic, int defaultTextSize){
		convertTopicList(microblogInfoExtList, needParseRootTopic, defaultTextSize, null);		
	}
	
	//解析评论列表
	public static void convertReplyTopicList(List<MicroblogCommentExt> resList, boolean needParseSource, int defaultTextSize){
		convertReplyTopicList(resList, needParseSource, defaultTextSize, null);
	}
		
	//解析评论列表
	public static void convertReplyTopicList(List<MicroblogCommentExt> resList, boolean needParseSource, int defaultTextSize, ViewConfig viewConfig){
		if(resList==null||resList.isEmpty()){
			return;
		}
		
		int cnt = resList.size();
		for(int i=0;i<cnt;i++){
			MicroblogCommentExt microblogComment = resList.get(i);			
			convertReply(microblogComment, needParseSource, defaultTextSize, viewConfig);
		}	
	}
    
    /**
     * Returns null when there is no scope type, so the listener then gets a null scope.
     */
    public static MicroblogScope getMicroblogScope(MicroblogInfoExt microblogInfoExt) {
        MicroblogScope scope = null;
        if(microblogInfoExt != null && !TextUtils.isEmpty(microblogInfoExt.getScopeType())) {
            scope = microblogInfoExt.createMicroblogScope();
        }
        return scope;
    }
    
    /**
     * Builds the scope by hand from the comment's own type and id, and returns null when the type
     * is empty.
     */
    private static MicroblogScope getMicroblogScope(MicroblogCommentExt microblogCommentExt) {
        MicroblogScope scope = null;
        if(microblogCommentExt != null && !TextUtils.isEmpty(microblogCommentExt.getScopeType())) {
            scope = new MicroblogScope();
            scope.scopeType = microblogCommentExt.getScopeType();
            scope.scopeId = microblogCommentExt.getScopeId();
        }
        return scope;
    }
    
    public static void convertTopic(MicroblogInfoExt microblogInfoExt, boolean needParseRootTopic, int defaultTextSize) {
    	convertTopic(microblogInfoExt, needParseRootTopic, defaultTextSize, null);
    }
	
	//解析文字
	public static void convertTopic(MicroblogInfoExt microblogInfoExt, boolean needParseRootTopic, int defaultTextSize, ViewConfig viewConfig){
		if(microblogInfoExt == null) {
			return;
		}
		Context context = GlobalSetting.applicationContext;
		ClickWeiboContentListener clickTagListener = new ClickWeiboContentListener();
		clickTagListener.setViewConfig(viewConfig);
		clickTagListener.setMicroblogScope(getMicroblogScope(microblogInfoExt));
		clickTagListener.setMicroblogInfo(microblogInfoExt);
		
		// Non-positive sizes fall back to 30, which is then used for both size arguments of
		// resolveAll.
		if( defaultTextSize <= 0 ){
			defaultTextSize = 30 ;
		}		
		String res = UiBusinessHelper.getMicroblogContent( context, microblogInfoExt ,false ,false );
		microblogInfoExt.setContentSS(WeiboUtil.resolveAll(context, res, defaultTextSize, defaultTextSize, clickTagListener));
		
		if (needParseRootTopic) {					
			MicroblogInfoExt microblogRootExt = null;		

			String microblogRootContent = UiBusinessHelper.getRootMicroblogContent(context, microblogInfoExt, false);			
			int rootStatues = microblogInfoExt.getRootStatus();
		
			// Statuses other than 1, 2 and 3 leave the root null, and the setter below then clears
			// any root already on the microblog.
			switch(rootStatues){
				case 2: // 原微博已被作者删除
					// Status 2 always replaces the root with a fresh object marked author-deleted,
					// holding plain text with no clickable spans.
					microblogRootExt = new MicroblogInfoExt();
					microblogRootExt.setStatus(MicroblogInfoExt.MicroblogState.AUTHOR_DELETE.getState());
					microblogRootExt.setContentSS(new SpannableString(microblogRootContent));
				break;
				
				case 3: // 原微博已被系统屏蔽
					microblogRootExt = microblogInfoExt.getMicroblogRootExt();
					if(microblogRootExt == null) {
						microblogRootExt = new MicroblogInfoExt();
						microblogRootExt.setStatus(MicroblogInfoExt.MicroblogState.SYSTEM_SHIELD.getState());
					}
					microblogRootExt.setContentSS(new SpannableString(microblogRootContent));
					break;

				case 1: // 原微博正常
					microblogRootExt = microblogInfoExt.getMicroblogRootExt();
					if(microblogRootExt == null) {
						microblogRootExt = new MicroblogInfoExt();						
						microblogRootExt.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());							
					} 	
					// Only a normal root gets clickable spans. Its listener has a scope but no
					// microblog info, unlike the outer listener.
					ClickWeiboContentListener clickTagListener_ = new ClickWeiboContentListener();
					clickTagListener_.setViewConfig(viewConfig);
					clickTagListener_.setMicroblogScope(getMicroblogScope(microblogRootExt));
					microblogRootExt.setContentSS(WeiboUtil.resolveAll(context, microblogRootContent, defaultTextSize, defaultTextSize, clickTagListener_));
					break;
			}
	
			microblogInfoExt.setMicroblogRootExt(microblogRootExt);
		}
	}
	
	public static void convertReply(MicroblogCommentExt microblogComment, boolean needParseSource, int defaultTextSize) {
	    convertReply(microblogComment, needParseSource, defaultTextSize, null);
	}
	
	//解析评论文字
	public static void convertReply(MicroblogCommentExt microblogComment, boolean needParseSource, int defaultTextSize, ViewConfig viewConfig){
		if(microblogComment == null) {
			return;
		}
		
		Context context = GlobalSetting.applicationContext;
		ClickWeiboContentListener clickTagListener = new ClickWeiboContentListener();
        clickTagListener.setViewConfig(viewConfig);
        clickTagListener.setMicroblogScope(getMicroblogScope(microblogComment));
        if( defaultTextSize <= 0 ){
            defaultTextSize = 30 ;
        }
        microblogComment.setContentSS(WeiboUtil.resolveAll(context, microblogComment.getContent(), defaultTextSize, defaultTextSize, clickTagListener));
       
		if(needParseSource){
	        // res stays empty when the comment has no object id, so the source spans are then
	        // built from an empty string.
	        String res = "";	        
	        ClickWeiboContentListener clickTagListener_ = new ClickWeiboContentListener();
	        clickTagListener_.setViewConfig(viewConfig);
	        
			String sourceId = microblogComment.getObjectId();
			if(!TextUtils.isEmpty(sourceId)){
				MicroblogInfoExt microblogInfo = microblogComment.getMicroblogInfoExt();					
				if(microblogInfo != null){					
					clickTagListener_.setMicroblogScope(getMicroblogScope(microblogInfo));
					String sourcefulltext = UiBusinessHelper.getMicroblogContent( context, microblogInfo ,false ,false );					
					// Wraps the source text in Unicode direction-control characters so it lays out
					// left to right inside Arabic text.
					if(LanguageUtils.isArabic()) {
						sourcefulltext = "\u200e" + sourcefulltext + "\u202c";
					}
					// Formats the resource string with the source author's nickname and the source
					// content.
					res = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo), microblogInfo.getUser().getNickname(),sourcefulltext);									
				} else {
					// If the comment has an object id but no source microblog, the lost-weibo
					// message is shown instead.
					res = context.getResources().getString(R.string.weibo_has_lost);
				}
			} else {
				WeiboLogTool.e("MsgCommentListAdapter","异常情况："+"reply ="+microblogComment.toString());
			}
	
			microblogComment.setSourceToSS(WeiboUtil.resolveAll(context, res,defaultTextSize,defaultTextSize ,clickTagListener_));
		}
	}
}
