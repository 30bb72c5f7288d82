/*
 * Enum singleton that lazily creates and caches one instance of each microblog service. Each
 * getter creates its service on first call and returns the same object afterwards. The first six
 * getters are synchronized on INSTANCE, so their check-then-create runs as one step. PAGE_SIZE and
 * TIME_TAG are shared constants that nothing in this file reads.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weiboui.business.serviceExt.MicroblogCommentServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogConfigServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogFriendshipServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogHotServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogInteractionServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogServiceExt;
import com.nd.android.weiboui.business.serviceExt.MicroblogTimeLineServiceExt;

public enum MicroblogManager {
	INSTANCE;
	public static final int PAGE_SIZE = 20;
	public static final String TIME_TAG = "sdk_time";
	
	private MicroblogTimeLineServiceExt mMBTimeLineService;
	private MicroblogServiceExt mMicroBlogService;
	private MicroblogUserService mMicroblogUserService;
	private MicroblogFriendshipServiceExt mMicroblogFriendshipService;
	private MicroblogInteractionServiceExt mMicroblogInteractionService;
	private MicroblogCommentServiceExt mMicroblogCommentService;
	private MicroblogHotServiceExt mMicroblogHotServiceExt;
	private MicroblogConfigServiceExt mMicroblogConfigServiceExt;
	
	/**
	 * Nothing is created eagerly; every field stays null until its getter is first called.
	 */
	MicroblogManager() {
		
	}
	
	/**
	 * Synchronized on the enum constant, so two threads calling this first still end up with a
	 * single instance.
	 */
	public synchronized MicroblogTimeLineServiceExt getMBTimeLineService() {
		if (mMBTimeLineService == null) {
			mMBTimeLineService = new MicroblogTimeLineServiceExt();
		}
		return mMBTimeLineService;
	}
	
	public synchronized MicroblogServiceExt getMicroBlogService() {
		if (mMicroBlogService == null) {
			mMicroBlogService = new MicroblogServiceExt();
		}
		return mMicroBlogService;
	}
	
	/**
	 * Unlike its neighbours this returns the SDK's MicroblogUserService type directly.
	 */
	public synchronized MicroblogUserService getMicroBlogUserService() {
		if (mMicroblogUserService == null) {
			mMicroblogUserService = new MicroblogUserService();
		}
		return mMicroblogUserService;
	}
	
	public synchronized MicroblogFriendshipServiceExt getMicroblogFriendshipService() {
		if (mMicroblogFriendshipService == null) {
			mMicroblogFriendshipService = new MicroblogFriendshipServiceExt();
		}
		return mMicroblogFriendshipService;
	}
	
	public synchronized MicroblogInteractionServiceExt getMicroblogInteractionService() {
		if (mMicroblogInteractionService == null) {
			mMicroblogInteractionService = new MicroblogInteractionServiceExt();
		}
		return mMicroblogInteractionService;
	}
	
	public synchronized MicroblogCommentServiceExt getMicroblogCommentService() {
		if (mMicroblogCommentService == null) {
			mMicroblogCommentService = new MicroblogCommentServiceExt();
		}
		return mMicroblogCommentService;
	}
	
	/**
	 * 热门dao
	 */
	public MicroblogHotServiceExt getMicroblogHotServiceExt() {
		// Same lazy pattern as above, without the synchronized modifier on the method.
		if(mMicroblogHotServiceExt == null) {
			mMicroblogHotServiceExt = new MicroblogHotServiceExt();
		}
		return mMicroblogHotServiceExt;
	}
	/**
	 * 配置相关
	 */
	public MicroblogConfigServiceExt getMicroblogConfigServiceExt() {
		if(mMicroblogConfigServiceExt == null) {
			mMicroblogConfigServiceExt = new MicroblogConfigServiceExt();
		}
		return mMicroblogConfigServiceExt;
	}

}
