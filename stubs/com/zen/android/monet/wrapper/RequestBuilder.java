// Stand-in for the Monet image loader: one load, handed on to Glide 3.7.
package com.zen.android.monet.wrapper;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zen.android.monet.core.LoadException;
import com.zen.android.monet.core.LoadListener;
import com.zen.android.monet.core.LoadResult;

public class RequestBuilder {

    private final Context mContext;
    private final String mUrl;
    private DiskCacheStrategy mCacheStrategy = DiskCacheStrategy.RESULT;
    private int mPlaceHolder;
    private int mError;
    private LoadListener mListener;

    RequestBuilder(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    /** Keeps the downloaded original in the disk cache too. */
    public RequestBuilder cacheSource() {
        mCacheStrategy = DiskCacheStrategy.ALL;
        return this;
    }

    public RequestBuilder placeHolder(int drawableRes) {
        mPlaceHolder = drawableRes;
        return this;
    }

    public RequestBuilder error(int drawableRes) {
        mError = drawableRes;
        return this;
    }

    public RequestBuilder listener(LoadListener listener) {
        mListener = listener;
        return this;
    }

    public void into(ImageView imageView) {
        DrawableTypeRequest<String> request = Glide.with(mContext).load(mUrl);
        request.diskCacheStrategy(mCacheStrategy);
        if (mPlaceHolder != 0) {
            request.placeholder(mPlaceHolder);
        }
        if (mError != 0) {
            request.error(mError);
        }
        if (mListener != null) {
            request.listener(new ListenerBridge(mListener));
        }
        request.into(imageView);
    }

    /** The image as a bitmap of this size (Integer.MIN_VALUE: its own). Blocks; off the main thread only. */
    public Bitmap get(int width, int height) throws Exception {
        return Glide.with(mContext).load(mUrl).asBitmap().diskCacheStrategy(mCacheStrategy)
                .into(width, height).get();
    }

    private static final class ListenerBridge implements RequestListener<String, GlideDrawable> {

        private final LoadListener mListener;

        ListenerBridge(LoadListener listener) {
            mListener = listener;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            mListener.onException(new LoadException(e));
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            mListener.onFinish(new LoadResult());
            return false;
        }
    }
}
