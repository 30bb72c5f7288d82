/*
 * Routes taps on mentions, hashtags and links inside microblog text to the matching screens. The
 * setters store context for the hashtag path, which passes scope and view config to the tag list
 * and broadcasts the microblog; any value that was not set is passed as null.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;

import utils.ContentUtils;

public class ClickWeiboContentListener implements ContentUtils.IClickContentListener
{
	private ViewConfig mViewConfig;
	private MicroblogInfoExt mMicroblogInfo;
	private MicroblogScope mMicroblogScope;

	public ClickWeiboContentListener() {
		Log.e("ClickWeibo", "ClickWeiboContentListener");
	}
	
	public void setMicroblogScope(MicroblogScope scope)
	{
		this.mMicroblogScope = scope;
	}
	
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo)
	{
		mMicroblogInfo = microblogInfo;
	}
	
	public void setViewConfig(ViewConfig viewconfig)
	{
		this.mViewConfig = viewconfig;
	}

	@Override
	public void clickAt(Context ct, long uid)
	{
		// Mention and hashtag taps do nothing without a context, and a hashtag tap also needs a
		// non-empty tag; clickUrl forwards its arguments unchecked.
		if (ct != null)
			WeiboActivityUtils.toMicroblogHomePageActivity(ct, uid);
	}

	@Override
	public void clickTag(Context ct, String tag)
	{
		if (ct != null && !TextUtils.isEmpty(tag))
		{
			WeiboActivityUtils.toHashTagsListActivity(ct, tag, mMicroblogScope, mViewConfig);
			BroadcastHelper.sendTopicPartitionMicroblogClickBroadcast(ct, mMicroblogInfo);
		}
	}

	@Override
	public void clickUrl(Context ct, String url)
	{
		WeiboActivityUtils.toWebviewActivity(ct, url);
	}

}
