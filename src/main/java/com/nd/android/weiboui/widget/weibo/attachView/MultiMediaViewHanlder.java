/*
 * Decides, for one attachment of a secret microblog, whether its cover is shown, whether it is
 * unlocked at once, and what tip the cover shows. It combines the attachment's own flags, the
 * post's visibility rule (follow, e-money reward or flower reward), the viewer's recorded awards,
 * and, when the Context implements UnlockConfig, the host screen's settings. The constructor
 * stores the views and parameters and makes a tap on the cover start the follow or reward flow.
 * handleMultiMediaAttachViewSecret is the main entry. Unlocking marks both the attachment and the
 * post as deblocked, hides the cover and, for placeholder images, loads the real image through
 * getFakeImageTurePath.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.StringUtils;

public class MultiMediaViewHanlder {
	public static final String TAG = MultiMediaViewHanlder.class.getName();
	private Context mContext;
    private ImageView mIvContent;
    private SecretCoverView mSecretCoverView;
    private CheckBox mCbsecret;
    private AttachInfo mAttachInfo;
    private MicroblogInfoExt mMicroblogInfo;
    /**
     * Holds the unlock rule: getType names it, and getCondition is a numeric string parsed as the
     * required amount.
     */
    private MicroblogVisibility microblogVisibility ;
    /**
     * Non-null only when the Context implements UnlockConfig. When it is null, the cover follows
     * the attachment's own flag alone and the author's own post always unlocks.
     */
    private SecretUnlockManager.UnlockConfig mUnlockConfig;

    /**
     * Leaves the visibility, post and attachment null. setParam must supply an AttachInfo before
     * handleMultiMediaAttachViewSecret runs, since that method reads it without a check.
     */
    public MultiMediaViewHanlder(SecretCoverView coverView, ImageView img, Context context){
        this(coverView, img, null, null ,null, context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Passes no checkbox, so the checkbox step in handleMultiMediaAttachViewSecret is skipped.
     */
    public MultiMediaViewHanlder(SecretCoverView coverView, ImageView imageView,
            MicroblogVisibility microblogVisibility, MicroblogInfoExt microblogInfoExt, AttachInfo attachInfo, Context context ){
    	this(coverView, null, imageView, microblogVisibility, microblogInfoExt, attachInfo ,context);
    }

    /**
     * The host's UnlockConfig is taken from the Context, so the Context passed here decides which
     * rules apply.
     */
    public MultiMediaViewHanlder(SecretCoverView coverView, CheckBox checkBox, ImageView imageView,
    		MicroblogVisibility microblogVisibility, MicroblogInfoExt microblogInfoExt, AttachInfo attachInfo, Context context ){
        this.mSecretCoverView = coverView;
        this.mCbsecret = checkBox;
        this.mIvContent = imageView;
        setParam( microblogVisibility, microblogInfoExt,  attachInfo);
        this.mContext = context;
        if( mContext instanceof SecretUnlockManager.UnlockConfig ) {
            mUnlockConfig = (SecretUnlockManager.UnlockConfig) mContext;
        }
        initOnClickLister();
    }

    /**
     * Replaces all three values together, so one handler can be pointed at a new post and
     * attachment before handling again.
     */
    public void setParam( MicroblogVisibility microblogVisibility, MicroblogInfoExt microblogInfoExt, AttachInfo attachInfo){
        this.microblogVisibility = microblogVisibility;
        this.mMicroblogInfo = microblogInfoExt;
        this.mAttachInfo = attachInfo;
    }

    /**
     * Without a cover view no click is registered, and the follow or reward flow can only be
     * started through onSecretViewClick.
     */
    private void initOnClickLister(){
        if (mSecretCoverView != null) {
            mSecretCoverView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override public void onClick(View v) {
                    onSecretViewClick();
                }
            });
        }
    }

    /**
     * 微博 加秘
     */

    public void handleMultiMediaAttachViewSecret() {

        // The checkbox shows locked state: it is checked while the attachment is not unlocked, and
        // hidden when the secret flag is not visible.
        if(mCbsecret != null){//cb 可能为null
            if(mAttachInfo.isSecretVisible()){
                mCbsecret.setVisibility(View.VISIBLE);
                if(mAttachInfo.isUnlock()){
                    mCbsecret.setChecked(false);
                }else {
                    mCbsecret.setChecked(true);
                }
            }else {
                mCbsecret.setVisibility(View.GONE);
            }
        }

        // The cover is shown only when the attachment needs it and either there is no host config
        // or the host config also asks for covers.
        if(mSecretCoverView != null){
            if( mUnlockConfig != null ){
                if( mUnlockConfig.isNeedSecretCover() ){
                    if (mAttachInfo.isNeedSecretCover()) {
                        mSecretCoverView.setVisibility(View.VISIBLE);
                    } else {
                        mSecretCoverView.setVisibility(View.GONE);
                    }
                } else {
                    mSecretCoverView.setVisibility(View.GONE);
                }
            } else {
                if (mAttachInfo.isNeedSecretCover()) {
                    mSecretCoverView.setVisibility(View.VISIBLE);
                } else {
                    mSecretCoverView.setVisibility(View.GONE);
                }
            }

        }

        // The author's own post unlocks immediately and returns early, which skips both the tip
        // text and the condition checks. With a host config, this happens only when needUnlock is
        // true.
        if( mMicroblogInfo != null ) {
            if( mUnlockConfig != null ) {
                if (mMicroblogInfo.getUid() == GlobalSetting.getUid() && mUnlockConfig.needUnlock() ) {
                    mAttachInfo.setDeblocked(true);
                    mMicroblogInfo.setDeblocked(true);
                    unlockSecretContent();
                    return;
                }
            } else {
                if (mMicroblogInfo.getUid() == GlobalSetting.getUid() ) {
                    mAttachInfo.setDeblocked(true);
                    mMicroblogInfo.setDeblocked(true);
                    unlockSecretContent();
                    return;
                }
            }
        }

        if (microblogVisibility != null) {
            // 秘密标记
            int currentNum = getCurrentNum( microblogVisibility.getType() ) ;
            int totalNum = 0;
            // A non-numeric condition leaves totalNum at 0 and only prints the trace. For example,
            // a condition of "10" with 3 e-money given shows 7 remaining.
            try {
                totalNum = Integer.parseInt(microblogVisibility.getCondition()) ;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (mSecretCoverView != null) {
                if (microblogVisibility.getType().equals("reward_emoney")) {
                    mSecretCoverView.setTipText(mContext.getString(R.string.weibo_format_image_secret_tip_emoey,
                            (totalNum - currentNum)));
                } else if (microblogVisibility.getType().equals("reward_flower")) {
                    mSecretCoverView.setTipText(mContext.getString(R.string.weibo_format_image_secret_tip_flower,
                            (totalNum - currentNum)));
                } else {
                    mSecretCoverView.setTipText(R.string.weibo_format_image_secret_tip_follow);
                }
            }


            // Unlock checks run only when post info is present and either there is no host config
            // or the host needs unlocking.
            if( (mUnlockConfig == null || mUnlockConfig.needUnlock()) && mMicroblogInfo != null  ) {
                int condition =0;
                try {
                    condition = Integer.parseInt(microblogVisibility.getCondition());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String type = microblogVisibility.getType();
                if (type.equals("follow")) {
                    // The follow decision belongs to SecretUnlockManager. A match always sets the
                    // deblocked flags, but it hides the cover only when the attachment needed one.
                    boolean fitLockCondition = SecretUnlockManager.fitFollowUnlockCondition( mMicroblogInfo );
                    if (fitLockCondition) {
                        mAttachInfo.setDeblocked(true);
                        mMicroblogInfo.setDeblocked(true);
                        if (mAttachInfo.isNeedSecretCover()) {
                            unlockSecretContent();
                        }
                    }
                } else if (type.equals("reward_emoney")) {
                    // 微贝加秘
                    if (mMicroblogInfo.getRewardInfo() != null
                            && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                        // Each e-money award whose amount reaches the condition unlocks the
                        // content, with the boundary included: a condition of 5 and an amount of 5
                        // unlocks.
                        for (MyAward myAward : mMicroblogInfo.getRewardInfo().getMyAwardeds()) {
                            if (myAward.getCurrency().equals("emoney")) {
                                if (myAward.getAmount() >= condition) {
                                    mAttachInfo.setDeblocked(true);
                                    mMicroblogInfo.setDeblocked(true);
                                    if (mAttachInfo.isNeedSecretCover()) {
                                        unlockSecretContent();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // 鲜花加秘
                    if (mMicroblogInfo.getRewardInfo() != null
                            && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                        // Any rule type other than follow and reward_emoney lands here and is
                        // checked against flower awards.
                        for (MyAward myAward : mMicroblogInfo.getRewardInfo().getMyAwardeds()) {
                            if (myAward.getCurrency().equals("flower")) {
                                if (myAward.getAmount() >= condition) {
                                    mAttachInfo.setDeblocked(true);
                                    mMicroblogInfo.setDeblocked(true);
                                    if (mAttachInfo.isNeedSecretCover()) {
                                        unlockSecretContent();
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the amount of the first award in the matching currency, because the loop breaks on
     * it, or 0 when there is no reward info or no such award. Any type other than reward_emoney
     * looks up flowers.
     */
    private int getCurrentNum(String type) {
        int currentNumber = 0;
        if (type.equals("reward_emoney")) {

            if (mMicroblogInfo.getRewardInfo() != null && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward myAward : mMicroblogInfo.getRewardInfo().getMyAwardeds()) {
                    if (myAward.getCurrency().equals("emoney")) {
                        currentNumber = myAward.getAmount();
                        break;
                    }
                }
            }

        } else {
            if (mMicroblogInfo.getRewardInfo() != null && mMicroblogInfo.getRewardInfo().getMyAwardeds() != null) {
                for (MyAward myAward : mMicroblogInfo.getRewardInfo().getMyAwardeds()) {
                    if (myAward.getCurrency().equals("flower")) {
                        currentNumber = myAward.getAmount();
                        break;
                    }
                }
            }

        }
        return currentNumber;
    }

    /**
     * Audio and video attachments only lose their cover here. An image attachment whose URI marks
     * it as a placeholder also gets its real image loaded into mIvContent with the weibo cache
     * options.
     */
    private void unlockSecretContent() {
        if (mSecretCoverView != null) {
            mSecretCoverView.setVisibility(View.GONE);
        }
        if( mAttachInfo.type == 0 ) {
            if( AttachInfo.isFakeImage( mMicroblogInfo, mAttachInfo.getUri() ) ){
                if (mIvContent != null) {
                    ImageLoader.getInstance().displayImage(getFakeImageTurePath(mMicroblogInfo, mAttachInfo, false), mIvContent, GlobalSetting.getWeiboCacheOpt());
                }
            }
        }
    }

    /**
     * 根据MicroblogInfoExt和AttachInfo信息得到给fake图真正的URI
     * @param isGif 是否是GIF
     */
    public static String getFakeImageTurePath(MicroblogInfoExt microblogInfoExt , AttachInfo attachInfo ,Boolean isGif){
        // Returns this empty string when either argument is null, when the post has no cipher or
        // cipher image list, or when the index falls past the end of the list.
        String url = "";
        if(microblogInfoExt == null || attachInfo == null){
            return url;
        }

        // Attachment indexes count at most one audio and one video ahead of the images, so these
        // counts are subtracted. For example, a post with both and attachment index 3 reads image
        // 1. Template posts, whose addition contains "layout_id", skip the offset.
        int audioNum = 0;
        int videoNum = 0;
        //模板不需要屏蔽音视频id问题
        if (!microblogInfoExt.getAddition().contains("layout_id")) {
            if(!StringUtils.isEmpty(microblogInfoExt.getAudioId())){
                audioNum = 1;
            }
            if(!StringUtils.isEmpty(microblogInfoExt.getVideoId())){
                videoNum = 1;
            }
        }

        String cipherContent = microblogInfoExt.getMicroBlogCipher();
        if(cipherContent != null){
            MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(microblogInfoExt);
            if(microBlogCipher != null && microBlogCipher.getImageList() != null){
                // The cipher's image list is a comma-separated string whose positions match the
                // image order after the audio and video offset.
                String[] imagesArray = microBlogCipher.getImageList().split(",");
                int index = attachInfo.getIndex() - audioNum - videoNum ;
                if( index < imagesArray.length ){
                    // GIFs take the download URL without a size, so the image keeps its original
                    // form. Other images request the 320 size.
                    if ( isGif ) {
                        url = WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils
                                .getDownloadUrl(imagesArray[attachInfo.getIndex() - audioNum - videoNum]));
                    } else {
                        url = WeiboUtil.appendExtInfoAfterImageUrl(WbCsUtils
                                .getDownloadUrl(imagesArray[attachInfo.getIndex() - audioNum - videoNum],
                                        WbCsUtils.ImageSize.SIZE_320));
                    }
                }

            }
        }

        return url;
    }


    public AttachInfo getAttachInfo(){
        return mAttachInfo;
    }

    /**
     * Public so callers can start the same follow or reward flow that a tap on the cover starts,
     * using the current visibility and post.
     */
    public void onSecretViewClick() {
        SecretUnlockManager.followAndDoRewardClick( mContext, microblogVisibility, mMicroblogInfo);
    }
}
