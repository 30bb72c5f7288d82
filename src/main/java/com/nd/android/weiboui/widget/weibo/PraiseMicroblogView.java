/*
 * Turns the forward-style microblog view into a praise notice. The header shows the user and time
 * from the praise interaction record, the body text is a fixed praise string, and the forwarded
 * area shows the praised root microblog, which is taken from that same interaction record.
 * Subclasses add link, media or vote content to the forward area.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 赞的微博
 *
 */

public class PraiseMicroblogView extends ForwardMicroblogView implements MicroblogViewFactory.PraiseMicroblogViewProxy
{
    private static final String TAG = PraiseMicroblogView.class.getSimpleName();
    protected MicroblogInterActionExt mMicroblogInterActionExt;


    public PraiseMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
        // The root microblog comes from mMicroblogInterActionExt, so that record must be set
        // before this runs.
        mRootMicroblogInfo = mMicroblogInterActionExt.getMicroblogInfoExt();
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();

        // When the praised microblog is gone, the forward text switches to a "lost" message.
        if (mRootMicroblogInfo == null){
            mTvForwardContent.setText(R.string.weibo_has_lost);
        }
    }


    @Override
    protected final void updateTextContent(){
        // The text is always the same praise string, and final keeps subclasses from changing it.
        mMicroblogTextContentView.mTvContent.setText(R.string.weibo_praise_your_weibo);
    }

    /**
     *  更新头部显示
     */
    @Override
    protected final void updateHeaderView(){

        //头像
        mUserContainerViewManager.bindMicroblogInfo(getContext(), mMicroblogInterActionExt, mViewConfig, mExtendContainer);

        //时间
        mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInterActionExt.getLTimestamp()));

        //来自哪里
        mTvPostFrom.setVisibility(View.GONE);
    }
}
