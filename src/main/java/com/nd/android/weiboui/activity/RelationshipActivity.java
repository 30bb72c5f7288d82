/*
 * Hosts a RelationshipFragment for one user's follow relations and sets the toolbar title to
 * match. initDatas resolves the user id, list type and select mode from the intent; the fragment
 * receives these, and refreshTitle uses them. For the signed-in user the title is set at once. For
 * any other user the nickname is fetched on a worker thread and the title is posted back through
 * RefreshTitleHandler.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.RelationshipFragment;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;

import java.lang.ref.WeakReference;

import utils.EventAspect;

/**我的关注，我的听众，他的关注，他的听众
 * 
 */
public class RelationshipActivity extends WeiboBaseActivity {
    
    public int mType;
    public long mUid;
    
    private boolean mIsSelectMode;
    private RefreshTitleHandler mHandler;
     
    @Override
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
    	setContentView(R.layout.weibo_activity_relationship);
    	initDatas();
        initViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.ll_relationship_container, RelationshipFragment.newInstance(mUid, mType, mIsSelectMode));
        ft.commit();
        refreshTitle();
        // Without a network only a toast is shown; the fragment has already been added.
        if(!NetWorkUtils.judgeNetWorkStatus(this)){
            ToastUtils.display(RelationshipActivity.this, R.string.weibo_net_warn_no_network);
        }
        EventAspect.statisticsEvent(this, "social_weibo_page_relationship", null);
    }

    /**
     * 刷新标题
     */
    private void refreshTitle(){
    	if(mUid == GlobalSetting.getUid()){
    		// mType 1 picks the follower title; any other value picks the follow title.
    		if(mType == 1){
    			getSupportActionBar().setTitle(R.string.weibo_my_follower);
    		}else{
    			getSupportActionBar().setTitle(R.string.weibo_my_follow);
    		}
    	}else{
    		// Built on the UI thread, so the message the worker thread sends is handled there.
    		mHandler = new RefreshTitleHandler(this);
    		new Thread(new Runnable() {
    			
    			@Override
    			public void run() {
    				StringBuilder sb = new StringBuilder();
    				sb.append(UserExt.getNickName(mUid, false));
    				if(mType == 1){
    					sb.append(getString(R.string.weibo_someones_follower));
    				}else{
    					sb.append(getString(R.string.weibo_someones_following));
    				}
    				Message msg = Message.obtain();
    				msg.obj = sb;
    				mHandler.sendMessage(msg);
    			}
    		}).start();
    	}
    }
    
    private void initDatas(){
    	Intent intent = getIntent();
    	if (intent.hasExtra("uid")) {
			// getLongExtra returns 0 when uid was put as a String, so that case is parsed here.
			// "12345" becomes 12345, while a non-numeric string leaves 0 and falls back to the
			// current user below.
			mUid = intent.getLongExtra("uid", 0);
			if(0 == mUid){
				String uid = intent.getStringExtra("uid");
				if(!TextUtils.isEmpty(uid)){
					try {
						mUid = Long.parseLong(uid);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		}
    	if(0 == mUid){
    		mUid = GlobalSetting.getUid();
    	}
    	mType = intent.getIntExtra("pos", 0);
    	mIsSelectMode = intent.getBooleanExtra("IS_SELECT_MODE", false);
    }
    
    
    private void initViews(){
    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The up arrow is hidden when the inherited mIsFirstGradePage flag is set.
		getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
    }
    
    @Override
    public boolean onSupportNavigateUp() {
	 	finish();
        return true;
    }
    
    private static class RefreshTitleHandler extends Handler{
		/**
		 * Held weakly so a pending title message does not keep a closed activity in memory; a
		 * message that arrives once it is gone or finishing is dropped.
		 */
		private WeakReference<Activity> activity;

		public RefreshTitleHandler(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (this.activity.get() == null || this.activity.get().isFinishing()) {
				return;
			}
			((RelationshipActivity)this.activity.get()).getSupportActionBar().setTitle((StringBuilder) msg.obj);
		}
    }
}
