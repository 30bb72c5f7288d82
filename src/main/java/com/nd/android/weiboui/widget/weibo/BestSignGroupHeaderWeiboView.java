/*
 * A header row for a group in a microblog list: it shows the group title and a modify button, and
 * a click on that button sends a broadcast carrying the current header data. setMicroblog must
 * receive a BestSignGroupHeaderInfo, because it casts its argument. It must also run before any
 * click, or the broadcast carries a null info.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.app.factory.leadership.R;

public class BestSignGroupHeaderWeiboView extends LinearLayout implements MicroblogViewFactory.MicroblogViewProxy, View.OnClickListener {
	
	private Context mContext;
	private ViewConfig mViewConfig;
	
	private TextView mBtnModify;
	private TextView mTxtTabDescribe;
	
	private BestSignGroupHeaderInfo info;

	public BestSignGroupHeaderWeiboView(Context context, ViewConfig viewConfig) {
		super(context);
		mContext = context;
		mViewConfig = viewConfig;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Attaching the inflated layout to this view lets the following findViewById calls find
		// its children.
		inflater.inflate(R.layout.weibo_best_sign_group_header, this,true);
		mBtnModify = (TextView)findViewById(R.id.btn_modify);
		mTxtTabDescribe = (TextView)findViewById(R.id.txt_tab_describe);
		
		mBtnModify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_modify){
			Intent intent = new Intent();
			intent.putExtra("info", info);
			BroadcastHelper.sendBestSignBroadcast(mContext, intent);
		}
	}
	
	@Override
	public View getView() {
		return this;
	}

	@Override
	public void setMicroblog(MicroblogInfoExt microblog) {
		info = (BestSignGroupHeaderInfo) microblog;
		mTxtTabDescribe.setText(info.getTitle());
		
		long endTime = BestSignUtils.getNextEndTime(info.getEndTime(), info.getPageType());
		// The button shows only for type 2 when BestSignUtils accepts the next end time, which is
		// derived from the header's end time and page type; otherwise it is gone.
		if(info.getType() == 2 && BestSignUtils.isTimeValid(endTime, info.getPageType())){
			mBtnModify.setVisibility(View.VISIBLE);
		}else{
			mBtnModify.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void notifyChangePraiseCount(int oldPraiseCnt, int newPraiseCnt) {
		
	}

}
