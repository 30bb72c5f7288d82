/*
 * Extends AttachImageView to show a GIF attachment. It first shows the thumbnail with secret-cover
 * handling. It then loads the full image through Universal Image Loader and, when that completes,
 * swaps the still image for a GifImageView that reads the disk-cached file. The GIF container is a
 * ViewStub, inflated once on first access during init. setPictureLockData copies the lock settings
 * from a matching attachment and reruns the thumbnail and cover setup.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.gif.GifImageView;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.FileNotFoundException;

import utils.StringUtils;

public class AttachGifImageView extends AttachImageView {

    private GifImageView mGifImageView;
    protected View mDetailGifContainer;
    public AttachGifImageView(Context context) {
        super(context);
    }

    public AttachGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // The parent init must run first so the layout holding the GIF ViewStub exists before
        // getGifContainer inflates it.
        super.init(context);
        mGifImageView = (GifImageView)getGifContainer().findViewById(R.id.ivGif);

    }

    @Override
    public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        if (attachInfo == null || attachViewConfig == null) {
            return;
        }

        mAttachInfo = attachInfo;
        mAttachViewConfig = attachViewConfig;
        // The secret is hidden by default. The cover is required when the microblog's image is a
        // fake image.
        mAttachInfo.setSecretVisible(false);

        if (!StringUtils.isEmpty(mMicroblogInfo.getImage())
                && com.nd.android.weiboui.bean.AttachInfo.isFakeImage(mMicroblogInfo,mMicroblogInfo.getImage()))
        {
            mAttachInfo.setNeedSecretCover(true);
        } 

        String imageUrl = null;
        // 假图片处理
        if (com.nd.android.weiboui.bean.AttachInfo.isFakeImage(mMicroblogInfo,mAttachInfo.getUri())) {
            imageUrl = MultiMediaViewHanlder.getFakeImageTurePath(mMicroblogInfo, mAttachInfo, true);
        } else {
            imageUrl = mAttachInfo.getImageOriginal();
        }

        mIbDelete.setVisibility(GONE);
        mIvContent.setTag(imageUrl);
        mIvContent.setScaleType(mAttachViewConfig.scaleType);
        mIvFlag.setVisibility(GONE);

        // The thumbnail and cover are set up first, then the GIF loads on top of them.
        loadPicture();
        loadGif(imageUrl);

    }
    public void loadGif(final String uri){
        // On completion the still image is hidden and the GIF view is shown. Its click first goes
        // to mAttachActionListener, which must be set by then, and the default item click runs
        // only if the listener returns false.
        ImageLoader.getInstance().loadImage(uri, GlobalSetting.getWeiboCacheOpt(),new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mIvContent.setVisibility(View.GONE);
                mGifImageView.setVisibility(View.VISIBLE);
                mGifImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!mAttachActionListener.onAttachItemClick(mGifImageView, mAttachInfo))
                            onAttachItemClick();
                    }
                });
                // The GIF is read from the file Universal Image Loader cached for this URI. Errors
                // from setting it are printed and ignored.
                String path = ImageLoader.getInstance().getDiscCache().get(uri).getAbsolutePath();
                try {
                    mGifImageView.setGifImage(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch(IllegalStateException  se){
                    se.printStackTrace();
                }
            }
        });

    }

    /**
     * 生成AttachView的默认Config
     */
    public AttachViewFactory.AttachViewConfig generateAttachGifViewConfig(boolean isLocal) {
        // The default config is for a single item on a detail screen: not editable,
        // centre-cropped, local or remote as given.
        AttachViewFactory.AttachViewConfig config = new AttachViewFactory.AttachViewConfig();
        config.isEditMode = false;
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        config.isInDetail = true;
        config.isSingleItem = true;
        config.isLocal = isLocal;
        return config;
    }
    /**
     * 锁图片更改显示的数据
     * */
    public void setPictureLockData(com.nd.android.weiboui.bean.AttachInfo attachInfo)
    {
        if (attachInfo == null  || mAttachInfo == null)
        {
            return;
        }
        // The attachments match only when both URIs are non-null and equal. Only then are the
        // cover flag and visibility copied, but the picture is reloaded either way.
        boolean isEqual = (mAttachInfo.getUri()!=null & attachInfo.getUri()!=null)  // 两者的Uri均不为空
                && mAttachInfo.getUri().equals(attachInfo.getUri());

        if (isEqual)
        {
            mAttachInfo.setNeedSecretCover(attachInfo.isNeedSecretCover());
            mAttachInfo.setMicroblogVisibility(attachInfo.getMicroblogVisibility());
        }
        loadPicture();
    }
    private void loadPicture()
    {
        ImageLoader.getInstance().displayImage(mAttachInfo.getImageThumbUrl(), mIvContent, GlobalSetting.getWeiboCacheOpt());

        microblogVisibility = mAttachInfo.getMicroblogVisibility();
        // The handler is created once and reused with new parameters on later loads.
        if(multiMediaViewHanlder == null)
        {
            multiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover, mCbsecret, mIvContent,microblogVisibility,mMicroblogInfo,mAttachInfo,getContext());
        }
        else
        {
            multiMediaViewHanlder.setParam(microblogVisibility, mMicroblogInfo, mAttachInfo);
        }  
        multiMediaViewHanlder.handleMultiMediaAttachViewSecret();
    }
    public void setLayoutParams(int[] size)
    {
        // size[0] is the width and size[1] the height, applied to both the image and the secret
        // cover; {300, 200} makes both 300 wide and 200 high.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mIvContent.getLayoutParams();
        linearParams.height = size[1];
        linearParams.width = size[0];
        mIvContent.setLayoutParams(linearParams);
        linearParams = (RelativeLayout.LayoutParams) mViewSecretCover.getLayoutParams();
        linearParams.height = size[1];
        linearParams.width = size[0];
        mViewSecretCover.setLayoutParams(linearParams);

    }

    protected final View getGifContainer() {
        // The stub is inflated on the first call only, and later calls return the cached
        // container.
        if (mDetailGifContainer == null) {
            ViewStub vs = (ViewStub) findViewById(R.id.vsGifContainer);
            mDetailGifContainer = vs.inflate();
        }
        return mDetailGifContainer;
    }
}
