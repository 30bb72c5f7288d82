/*
 * Extends the microblog view with the forwarded (root) microblog. It shows the root's text and
 * secret view inside the forward container, opens the root's detail page on tap, and provides a
 * lazily inflated content area that subclasses fill with media, vote or link views. The root comes
 * from setRooMicroblog; if none was set, it is derived from the current microblog when the content
 * is updated.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMicroblogView extends MicroblogView {

    private static final String TAG = ForwardMicroblogView.class.getSimpleName();

    protected MicroblogInfoExt mRootMicroblogInfo;

    private View mForwardContentRoot;
    protected MicroblogTextContentView mForwardMicroblogTextContentView;
    protected ProTextView mTvForwardContent;

    /**
     * Passed to updateTextContent for the root microblog's text; this class does not reassign it.
     */
    protected boolean mIsRootContent = true;

    public ForwardMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
        super.setRooMicroblog(rooMicroblog);
        mRootMicroblogInfo = rooMicroblog;
    }

    @Override
    protected void _initView() {
        super._initView();
        mForwardMicroblogTextContentView = (MicroblogTextContentView) getForwardContainer().findViewById(R.id.view_textcontent_forward);
        mTvForwardContent = mForwardMicroblogTextContentView.mTvContent;
        getForwardContainer().findViewById(R.id.llForwardContainer).setOnClickListener(this);
        mTvForwardContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
    }

    /**
     * A ViewStub can be inflated only once, so the inflated root is cached. Subclasses that add
     * both a media holder and a vote holder share this one root.
     */
    public final View getForwardDynamicRoot() {
        if(mForwardContentRoot == null){
            ViewStub viewStub = (ViewStub) findViewById(R.id.vsForwardContent);
            mForwardContentRoot = viewStub.inflate();
        }
        return mForwardContentRoot;
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();

        // The root is derived only when none was set. Once found, it is kept for later updates
        // rather than derived again.
        if(mRootMicroblogInfo == null && mMicroblogInfo != null){
            if(mMicroblogInfo.getRootStatus() != 0){
                mRootMicroblogInfo = UiBusinessHelper.getRootMicroblog(mMicroblogInfo);
            }
        }
        if(mRootMicroblogInfo != null){
            updateTextContent(mRootMicroblogInfo, mIsRootContent,mTvForwardContent);
            initSecretView(mRootMicroblogInfo,mForwardMicroblogTextContentView);
        } else {
            WeiboLogTool.e(TAG, "updateContentViewStub 根微博为空");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.llForwardContainer) {
            onForwardContainerClick();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Opens the root's detail page only when checkIsNormalState accepts it; otherwise the tap does
     * nothing.
     */
    protected void onForwardContainerClick(){
        boolean isTurn = UiBusinessHelper.checkIsNormalState(mRootMicroblogInfo);
        if (isTurn) {
            WeiboActivityUtils.toMicroblogDetailActivity(mContext, mRootMicroblogInfo, false, false, mViewConfig);
        }
    }

}
