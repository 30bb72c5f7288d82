/*
 * Static helpers that load, show and save images, mostly through the Monet loader. displayImage2
 * is the one path that goes through ImageLoader instead. Every show method ends in
 * displayImageInternal, which differs only by whether a placeholder is set and whether an
 * ImageCallback is wired to Monet's LoadListener. loadBitmap and findCachedFile block, so they are
 * for worker threads. saveImage runs findCachedFile inside an Rx Observable, copies the cached
 * file to the path LocalFileUtil gives for the Favorite, asks the media scanner to index it, and
 * reports the outcome with a toast.
 */
package com.nd.module_collections.ui.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.app.factory.leadership.R;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.module_collections.ui.utils.RxUtils;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zen.android.monet.core.LoadException;
import com.zen.android.monet.core.LoadListener;
import com.zen.android.monet.core.LoadResult;
import com.zen.android.monet.wrapper.Monet;
import com.zen.android.monet.wrapper.RequestBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 工具类
 */
public class ImageUtils2 {
    /**
     * Used only by displayImage2. The same default drawable stands in while loading, for an empty
     * uri and on failure, and loaded images are cached in memory and on disc.
     */
    private static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.contentservice_ic_circle_default)          // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)  // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.drawable.contentservice_ic_circle_default)       // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
            .preProcessor(new ImagePreprocessor())
            .considerExifParams(true)                   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .build();

    /**
     * 加载网络图片
     */
    @WorkerThread
    public static Bitmap loadBitmap(Context context, String url) {
        // builder.get blocks until the image is loaded. Any exception is caught and replaced by
        // the bundled error drawable, so a failed download gives that picture rather than an
        // exception.
        RequestBuilder builder = Monet.with(context).load(url).cacheSource();
        Bitmap bitmap;
        try {
            bitmap = builder.get(Integer.MIN_VALUE, Integer.MIN_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.general_picture_error);
        }
        return bitmap;
    }

    @WorkerThread
    public static File findCachedFile(String url) {
        File res = null;
        if (!TextUtils.isEmpty(url)) {
            // Searches only Monet's disk cache and starts no download. The first file found is
            // used, and the result is null for an empty url or when nothing matches.
            List<File> files = Monet.get(AppContextUtils.getContext())
                    .disk().findFiles(url);

            if (files != null && !files.isEmpty()) {
                res = files.get(0);
            }
        }
        return res;
    }

    /**
     * 使用ImageLoader展示图片
     */
    public static void displayImage2(final ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, defaultOptions);
    }

    public interface ImageCallback {
        /**
         * 开始回调
         */
        void onStart();
        /**
         * 加载进度回调
         * @param total 总大小 bytes
         * @param current 当前下载大小 bytes
         */
        void onProgress2(long total, long current);

        /**
         * 错误回调
         * @param e 错误原因
         */
        void onException2(LoadException e);

        /**
         * 完成回调
         * @param result
         */
        void onFinish2(LoadResult result);
    }

    /**
     * 展示图片
     * @param imageView 容器
     * @param url 图片地址
     * @param callback 展示结果回调
     */
    public static void displayImageWithCallback(ImageView imageView, String url, final ImageCallback callback) {
        // Shows the normal placeholder while loading; showImageWithCallback is the variant without
        // it.
        displayImageInternal(imageView, url, callback, true);
    }

    private static void displayImageInternal(ImageView imageView, String url, final ImageCallback callback,
                                      boolean showDef) {
        // Returns before anything else runs, so on these inputs the callback gets no call at all,
        // not even onStart.
        if (imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)) {
            return;
        }

        RequestBuilder builder = Monet.with(imageView.getContext())
                .load(url)
                .cacheSource()
                .error(R.drawable.general_picture_error);

        if (showDef) {
            builder.placeHolder(R.drawable.general_picture_normal);
        }

        // Each LoadListener event is passed on one-to-one to the matching ImageCallback method.
        if (callback != null) {
            builder.listener(new LoadListener() {
                @Override
                public void onException(LoadException e) {
                    if (callback != null) {
                        callback.onException2(e);
                    }
                }

                @Override
                public void onFinish(LoadResult result) {
                    if (callback != null) {
                        callback.onFinish2(result);
                    }
                }

                @Override
                public void onProgress(long total, long current) {
                    if (callback != null) {
                        callback.onProgress2(total, current);
                    }
                }
            });
        }

        // onStart is called before into() starts the request, so the caller hears of the start
        // before any progress, finish or exception call.
        if (callback != null) {
            callback.onStart();
        }

        builder.into(imageView);
    }

    /**
     * 保存图片
     * @param url 图片url
     * @param favorite
     * @param context
     */
    public static void saveImage(final String url, final Favorite favorite, final Context context) {
        // Without a Favorite to build the target path, or without a url, it fails at once with a
        // toast and looks up nothing.
        if (favorite == null || TextUtils.isEmpty(url)) {
            if (context != null) {
                NDToastManager.showToast(context, context.getString(R.string.collections_save_image_failed));
            }
            return;
        }

        // The cache lookup runs inside the Observable, so an exception thrown by it reaches
        // onError and shows the not-downloaded toast.
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onNext(findCachedFile(url));
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(RxUtils.<File>applySchedulers())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (context != null) {
                            NDToastManager.showToast(context, context.getString(R.string.imcommon_pic_not_dowloadyet));
                        }
                    }

                    @Override
                    public void onNext(File file) {
                        // Only an image already in the disk cache can be saved; nothing is
                        // downloaded here.
                        if (file != null && file.exists()) {
                            File to = null;
                            try {
                                to = LocalFileUtil.getPath(context, favorite);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            Utils.copyfile(file, to, true);
                            //发广播刷新图库
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(to);
                            intent.setData(uri);
                            context.sendBroadcast(intent);
                            if (context != null) {
                                NDToastManager.showToast(context, context.getString(R.string.imcommon_save_complete));
                            }
                        } else {
                            if (context != null) {
                                NDToastManager.showToast(context, context.getString(R.string.imcommon_pic_not_dowloadyet));
                            }
                        }
                    }
                });
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param url
     */
    public static void showImage(ImageView imageView, String url) {
        // Also the target of displayImage. It gives a placeholder and no callback.
        displayImageWithCallback(imageView, url, null);
    }

    /**
     * 显示图片，显示加载进度
     * @param imageView 容器
     * @param url 图片url
     * @param callback 进度回调
     */
    public static void showImageWithCallback(ImageView imageView, String url, final ImageCallback callback) {
        displayImageInternal(imageView, url, callback, false);
    }

    /**
     * 显示图片，无加载进度的占位图
     *
     * @param imageView
     * @param url
     */
    public static void showImageWithoutPlaceholder(ImageView imageView, String url) {
        // Same as showImage except that no placeholder is shown while loading.
        showImageWithCallback(imageView, url, null);
    }

    public static void displayImage(ImageView imageView, String url) {
        showImage(imageView, url);
    }

    /** Shows an avatar; the default one while it loads and when it has none. */
    public static void displayAvatar(ImageView imageView, String url) {
        // Set at once, so the view shows the default avatar during loading and keeps it when the
        // url is empty and no request is made.
        imageView.setImageResource(R.drawable.contentservice_ic_circle_default);
        if (!TextUtils.isEmpty(url)) {
            Monet.with(imageView.getContext()).load(url).placeHolder(R.drawable.contentservice_ic_circle_default)
                    .error(R.drawable.contentservice_ic_circle_default).into(imageView);
        }
    }
}
