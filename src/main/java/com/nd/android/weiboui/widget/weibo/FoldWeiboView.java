/*
 * Shows a folded run of forwards as one row with the fold's user avatar and name and a hint built
 * from the fold count. A tap opens either that user's home page or the fold list. The constructor
 * inflates the layout and wires the click listeners; setMicroblog then fills the row, and both
 * click paths read the microblog and fold info it stores.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogFoldInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博转发折叠
 *
 */
public class FoldWeiboView extends RelativeLayout implements MicroblogViewFactory.MicroblogViewProxy, View.OnClickListener {

    private ImageView ivAvatar;
    private TextView tvName ;
    private TextView tvHint;
    private RelativeLayout container;

    private Context mContext;

    /**
     * Its isCanClickAvatar flag decides whether tapping the avatar opens the user's home page.
     */
    ViewConfig mViewConfig;

    MicroblogFoldInfo mFoldInfo;
    MicroblogInfoExt mMicroblog;

    public FoldWeiboView(Context context,ViewConfig config) {
        super(context);
        mContext = context;
        mViewConfig = config;
        init();
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public void init(){
        LayoutInflater.from(mContext).inflate(R.layout.weibo_item_fold_info,this,true);
        ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvHint = (TextView)findViewById(R.id.tvHint);
        container = (RelativeLayout)findViewById(R.id.fold_container);

        ivAvatar.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblogInfo) {
        // Without fold info nothing is stored or shown, and any previously bound data stays on
        // screen.
        if(microblogInfo == null ||microblogInfo.getFold() == null){
            return;
        }

        mMicroblog = microblogInfo;

        mFoldInfo = microblogInfo.getFold();
        long userId = mFoldInfo.getUid();
        ContentServiceAvatarManager.displayAvatar(userId, ivAvatar);

        UserAdapterHelper.displayUser(userId, tvName);

        // The hint shows the count minus one, capped as "19+". A fold count of 25 gives 24, shown
        // as 19+, while a count of 20 gives 19, shown as is.
        int count = mFoldInfo.getCount() - 1;
        if(count > 19){
            tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint,"19+"));
        }else{
            tvHint.setText(mContext.getResources().getString(R.string.weibo_item_fold_hint,String.valueOf(count)));
        }
    }

    @Override
    public void notifyChangePraiseCount(int oldPraiseCnt, int newPraiseCnt) {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both targets rely on setMicroblog having stored a microblog that has fold info.
        if (viewId == R.id.ivAvatar) {
            if(mViewConfig.isCanClickAvatar){
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext,mMicroblog.getFold().getUid());
            }
        } else if (viewId == R.id.fold_container) {
            WeiboActivityUtils.toWeiboFoldActivity(mContext,mMicroblog.getCurrentScope(),mFoldInfo);
        }
    }
}
