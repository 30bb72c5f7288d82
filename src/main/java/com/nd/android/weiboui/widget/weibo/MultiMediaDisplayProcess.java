/*
 * Provides static helpers that split a microblog's attachments into a picture list and an
 * audio/video list, read its layout id, and work out the pixel size at which an image or video
 * cover is loaded. Local, unsent posts are read from their PostParam; published posts are read
 * from the microblog's own getters. Size rules differ between the detail screen, which scales
 * against a 720-pixel-wide reference, and the list, which sorts by orientation and clamps to fixed
 * dimension bounds. All bounds are static pixel values read once from application resources.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

public class MultiMediaDisplayProcess {
    /**
     * These bounds are read from the application context when the class is first loaded, so
     * AppFactory must already be initialised before any member of this class is touched.
     */
    protected static int mLandImageListMaxWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxwidth);
    protected static int mLandImageListMaxHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxheight);
    protected static int mLandImageListMinHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_minheight);
    protected static int mPorImageListMaxHeight =   AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxHeight);
    protected static int mPorImageListMaxWidth =    AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxWidth);
    protected static int mPorImageListMinWidth =    AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_minWidth);
    protected static int mSquareImageListWidth =    AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_squareimage_list_width);
    protected static int mVideoImageWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset( R.dimen.weibo_video_image_width );
    protected static int mVideoImageHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset( R.dimen.weibo_video_image_width );

    public MultiMediaDisplayProcess() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The caller owns both lists and they are refilled in place; any earlier contents are
     * discarded.
     */
    public static void generateMultiMediaAttachList(@NonNull MicroblogInfoExt microblog,
                                                    boolean mIsLocalMicroblog,
                                                    @NonNull ArrayList<AttachInfo> picList,
                                                    @NonNull ArrayList<AttachInfo> avList){
        // On a null argument it returns before clearing, so whatever the lists held stays
        // unchanged.
        if(microblog == null || picList == null || avList == null){
            return;
        }

        picList.clear();
        avList.clear();

        // In both branches audio is added before video, so avList holds at most two entries in
        // that order.
        if (mIsLocalMicroblog){
            PostParam postParam = microblog.getPostParam();
            if (postParam != null){
                if (postParam.getAudioInfo() != null){
                    avList.add(postParam.getAudioInfo());
                }

                if (postParam.getVideoInfo() != null){
                    avList.add(postParam.getVideoInfo());
                }

                if (postParam.getLocalImgPathList() != null){
                    String path;
                    for (AttachInfo attachInfo : postParam.getLocalImgPathList()){
                        path = attachInfo.getUri();
                        // Only the local path is carried over; width and height are not set on
                        // these new entries.
                        picList.add( new AttachInfo(0, path));
                    }
                }
            }

        }else{
            if (microblog.getAudioInfo() != null){
                avList.add(microblog.getAudioInfo());
            }

            if (microblog.getVideoInfo() != null){
                avList.add(microblog.getVideoInfo());
            }

            // Published images keep their id, extension and stored pixel size, which
            // resizeMicroBlogImage later reads.
            if(microblog.getMicroblogImages() != null){
                AttachInfo imageAttach;
                for (MicroblogImage image : microblog.getMicroblogImages()) {
                    imageAttach = new AttachInfo(0,image.getId(),image.getImageExt());
                    imageAttach.width = image.getImageWidth();
                    imageAttach.height = image.getImageHeight();
                    picList.add(imageAttach);
                }
            }
        }
    }

    /**
     * The microblog must be non-null. A local post gives its PostParam layout id, or "" when that
     * id is empty or the PostParam is missing; a published post returns getLayoutId() as is, which
     * may be null.
     */
    public static String generateLayoutIdIfExist(MicroblogInfoExt microblog , boolean mIsLocalMicroblog){
        String result = "";
        if (mIsLocalMicroblog) {
            PostParam postParam = microblog.getPostParam();
            if (postParam != null) {
                if (!TextUtils.isEmpty(postParam.getLayoutId())) {
                    result = postParam.getLayoutId();
                }
            }
        } else {
                result = microblog.getLayoutId();
        }
        return result;
    }

    /**
     * 获取微博视频图片加载大小
     */
    public static int[] resizeMicroBlogVideoImage(AttachInfo image , boolean isDetail) {

        // Outside the detail screen the video cover always gets the fixed cover dimensions,
        // whatever the image size.
        return isDetail ? resizeMicroBlogDetailImage(image) : new int[]{mVideoImageWidth, mVideoImageHeight};
    }

    /**
     * 获取微博图片加载大小
     */
    public static int[] resizeMicroBlogImage(AttachInfo image,boolean isDetail){

        // Returns {width, height} in pixels for loading the image.
        int[] size;
        if (isDetail){
            size = resizeMicroBlogDetailImage(image);
        } else {
            size = resizeMicroBlogListImage(image);
        }

        return size;
    }

    /**
     * 微博详情图片大小调整
     */
    private static int[] resizeMicroBlogDetailImage(AttachInfo image) {
        int desWidth ;
        int desHeight;
        // Resources are read on every call here, unlike the static list bounds.
        Resources resources = AppFactory.instance().getApplicationContext().getResources();
        int maxWidth = resources.getDisplayMetrics().widthPixels - 2*resources.getDimensionPixelOffset(R.dimen.weibo_margin_small); //屏幕宽度 - 两侧的margin
        // Source sizes are taken as laid out for a 720-pixel-wide screen; on a 1080-pixel screen
        // the factor is 1.5, so a 400x300 image becomes 600x450.
        float screenScale = resources.getDisplayMetrics().widthPixels / 720f;

        desWidth = (int) (image.width  * screenScale);
        desHeight = (int) (image.height * screenScale);

        // A size of zero on both sides falls back to a square one third of the usable width.
        if (desWidth == 0 && desHeight == 0){
            desWidth = maxWidth/3;
            desHeight = maxWidth/3;
        }else if (desWidth > maxWidth){
            float scale = (float) maxWidth / (float) desWidth;
            desWidth = maxWidth;
            desHeight = (int) (desHeight * scale);
        }

        return new int[]{desWidth, desHeight};
    }

    /**
     * 微博列表图片大小调整
     */
    private static int[] resizeMicroBlogListImage(AttachInfo image) {
        int[] desImageSize ;

        int width = image.width;
        int height = image.height;
        // Orientation decides the rule; an equal width and height, including 0x0, takes the square
        // branch.
        if (width > height) {// 如果是大于正方形--横图
            desImageSize = resizeLandImageSize(width, height);

        } else if (width < height) {// 如果是小于正方形--竖图

            desImageSize = resizePortraitImageSize(width, height);
        } else {// 是正方形

            desImageSize = resizeSquareSize();

        }

        return desImageSize;
    }

    /**
     * 横版显示图片大小
     */
    private static int[] resizeLandImageSize(int width, int height) {
        // The width is always pinned to the landscape maximum and the height follows the aspect
        // ratio, then is clamped. With a maximum width of 300, a 600x200 image gets height 100
        // before clamping to [min, max] height.
        float scale = (float) mLandImageListMaxWidth / (float) width;
        int desWidth = mLandImageListMaxWidth;
        int desHeight = (int) (scale * height);
        if (desHeight > mLandImageListMaxHeight) {// 如果高度大于限制--调整高度到最大高度

            desHeight = mLandImageListMaxHeight;
        } else if (desHeight < mLandImageListMinHeight) {// 高度小于正常高度
            desHeight = mLandImageListMinHeight;
        }

        return new int[]{desWidth, desHeight};
    }

    /**
     * 竖版显示图片大小
     */
    private static int[] resizePortraitImageSize(int width, int height) {

        // The mirror of the landscape rule: the height is pinned to the portrait maximum, and the
        // scaled width is clamped between the portrait minimum and maximum widths. A zero width
        // ends at the minimum width.
        float scale = (float) mPorImageListMaxHeight / (float) height;
        int desHeight = mPorImageListMaxHeight;
        int desWidth = (int) (scale * width);
        if (desWidth > mPorImageListMaxWidth) {// 如果长度大于限制--调整长度到最大长度

            desWidth = mPorImageListMaxWidth;
        } else if (desWidth < mPorImageListMinWidth) {// 长度小于正常长度
            desWidth = mPorImageListMinWidth;
        }
        return new int[]{desWidth, desHeight};
    }


    /**
     * 方形显示图片大小
     */
    private static int[] resizeSquareSize() {

        // Both sides use the same square dimension.
        return new int[]{mSquareImageListWidth, mSquareImageListWidth};
    }
}
