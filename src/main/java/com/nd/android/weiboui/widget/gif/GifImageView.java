/*
 * Shows an animated GIF in an ImageView by decoding it on a background thread and posting each
 * frame to the UI thread. A setGifImage overload records the source, a file path or a raw resource
 * id, as the key and starts a DecodeThread. That thread feeds the stream to a GifDecoder in a
 * loop, and the decoder's callback paces frames by the previous frame's delay and sends each
 * Bitmap as a Message to DrawHandler. DrawHandler holds the view only weakly; it sets the bitmap,
 * recycles the previous one and refits the shared static matrix. Each view accepts one source, and
 * detaching from the window asks the thread to stop.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class GifImageView extends ImageView {

    private static final String TAG = "GifImageView";
	private Object mKey;
    private DecodeThread mDecodeThread;

    private Bitmap            mLastBitmap;
    private boolean           mbIsScaled = false;
    private Handler           drawHandler = new DrawHandler(this);
    private File              mFile;
    private int               mResId = 0;
    private Boolean           isSaveFrames = false;
    
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty or null path is ignored silently. A second source on the same view throws
     * IllegalStateException from checkDuplicate, because mDecodeThread is already set.
     */
    public void setGifImage(String filePath) throws FileNotFoundException {
    	if(TextUtils.isEmpty(filePath)){
    		return;
    	}
        this.checkDuplicate();
        mKey = filePath;
        mFile = new File(filePath);
        this.startDecodeThread();
    }

    /**
     * Unlike the path overload, any resId is accepted here, including 0, which DecodeThread.run
     * treats as no resource and so falls back to mFile.
     */
    public void setGifImage(int resId) {
        this.checkDuplicate();
        mResId = resId;
        mKey = resId;
        this.startDecodeThread();
    }

    private void checkDuplicate() {
        if (mDecodeThread != null) {
            throw new IllegalStateException("View can't be reused");
        }
    }

    /**
     * Starts a new thread only when none exists or the previous one was told to quit, so repeated
     * calls during decoding do nothing. The current key, resource id, file and save-frames flag
     * are handed over at this point.
     */
    public void startDecodeThread() {
        if(mDecodeThread == null || mDecodeThread.mIsQuit){
            mDecodeThread = new DecodeThread(this.getContext(), this.drawHandler, mKey, mResId, mFile, this.isSaveFrames);
            mDecodeThread.start();
        }
    }

    /**
     * Fits the drawable inside the view without cropping, caps the scale at 2x and centers the
     * result. Example: a 100x50 GIF in a 300x300 view gives wScale 3 and hScale 6; the smaller
     * value, 3, is capped to 2, and the 200x100 image is translated by (50, 100).
     */
    private static void updateBaseMatrix(ImageView imageView){

        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();

        if (drawable == null) {
            return;
        }

        // The matrix is one static object for every instance, so it is reset before this view's
        // scale and translation are built into it.
        matrix.reset();
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        float wScale = viewWidth / drawableWidth;
        float hScale = viewHeight / drawableHeight;
        float scale = Math.min(2.0f, Math.min(wScale, hScale));
        matrix.postScale(scale, scale);

        float tw = (viewWidth - drawableWidth * scale) / 2.0f;
        float th = (viewHeight - drawableHeight * scale) / 2.0f;
        matrix.postTranslate(tw, th);

        imageView.setImageMatrix(matrix);
    }

    /**
     * A single Matrix reused by every instance through updateBaseMatrix, instead of a new one for
     * each frame.
     */
    public static final Matrix matrix = new Matrix();

    @Override
    protected void onDetachedFromWindow() {
        // Stopping decoding here ends the background loop once the current read returns.
        quit();
        super.onDetachedFromWindow();
    }

    public void quit() {
        if (mDecodeThread != null) {
            mDecodeThread.quit();
        }
    }

    /**
     * Sets the new frame before recycling the previous one, so the ImageView never holds a
     * recycled bitmap when it redraws. The view then owns each frame until the next frame or
     * recycle() releases it.
     */
    private void drawImage(Bitmap currentImage) {

        if (!currentImage.isRecycled()) {
            this.setImageBitmap(currentImage);
            invalidate();
            if (mLastBitmap != null) {
                mLastBitmap.recycle();
            }
            mLastBitmap = currentImage;
        }
    }

    /**
     * Returns the input unchanged when mbIsScaled is true or last is null. Otherwise it returns a
     * new bitmap doubled in each dimension; for example, 120x80 becomes 240x160.
     */
    private Bitmap getScaleBitmap(Bitmap last) {

        if (mbIsScaled || last == null) {
            return last;
        }

        Bitmap newB = Bitmap.createScaledBitmap(last, last.getWidth() * 2, last.getHeight() * 2, true);
        return newB;
    }

    /**
     * Bound to the Looper of the thread that built the view, normally the UI thread. The weak
     * reference lets a detached view be collected even while frames are still queued, and messages
     * for a collected view are dropped.
     */
    private static class DrawHandler extends Handler {

        WeakReference<GifImageView> mWGImageView;

        public DrawHandler(GifImageView view) {
            mWGImageView = new WeakReference<GifImageView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            GifImageView giv = mWGImageView.get();
            if (giv != null && msg.obj instanceof Bitmap) {

                Bitmap bmp = (Bitmap) msg.obj;

                try {
                    // A frame may be recycled between posting and handling, so it is checked again
                    // here. Exceptions while drawing are logged instead of reaching the UI
                    // thread's looper.
                    if (!bmp.isRecycled()) {
                        giv.drawImage(bmp);
                        GifImageView.updateBaseMatrix(giv);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

    }


    /**
     * Keeps the context, handler, key, resource id, file and save-frames flag through weak
     * references, so the thread does not keep the view alive. mResIdValue keeps a strong reference
     * to the boxed id, so its WeakReference stays reachable.
     */
    private static class DecodeThread extends Thread {

        private final GifDecoder mGifDecoder;
        private WeakReference<Context> mContextWr;
        private WeakReference<Handler> mDrawHandlerWr;
        private WeakReference<Object>  mKeyWr;
        private WeakReference<Integer> mResIdWr;
        private final Integer          mResIdValue;
        private WeakReference<File>    mFileWr;
        private WeakReference<Boolean> mIsSaveFramesWr;
        private long                   mLastDecodedTime;
        /**
         * Written by quit() from the view's thread and read by the decode loop and the decoder
         * callback.
         */
        private boolean                mIsQuit = false;

        public DecodeThread(Context context, Handler viewDrawer, Object key, int resId, File file,  Boolean isSaveFrames) {

            mContextWr = new WeakReference<Context>(context);
            mDrawHandlerWr = new WeakReference<Handler>(viewDrawer);

            mKeyWr = new WeakReference<>(key);
            mResIdValue = resId;
            mResIdWr = new WeakReference<Integer>(mResIdValue);
            mFileWr = new WeakReference<File>(file);
            mIsSaveFramesWr = new WeakReference<Boolean>(isSaveFrames);
            mGifDecoder = new GifDecoder();
            // The decoder calls this on the decode thread once per frame, with the delay of the
            // frame before it.
            mGifDecoder.setBitmapDecodeCallback(new GifDecoder.BitmapDecodeCallback() {
                @Override
                public void onDecoded(Bitmap bmp, int lastDelay) {

                    // After quit, the decoder is told to stop, but the frame in hand is still
                    // posted, so the view shows it.
                    if (mIsQuit) {
                        mGifDecoder.quit();

                        if (mDrawHandlerWr.get() != null) {
                            Message msg = mDrawHandlerWr.get().obtainMessage();
                            msg.obj = bmp;
                            mDrawHandlerWr.get().sendMessage(msg);
                        }

                        return;
                    }

                    long curTickCount = System.currentTimeMillis();

                    // wait out the rest of the previous frame's delay
                    if (mLastDecodedTime > 0) {
                        long past = curTickCount - mLastDecodedTime;

                        // Sleeps only for what remains of the previous frame's delay. For example,
                        // a 100 ms delay with 30 ms already spent decoding gives a 70 ms sleep;
                        // decoding slower than the delay posts the frame at once.
                        if (past > 0 && lastDelay > 0 && past < lastDelay) {
                            try {
                                Thread.sleep(lastDelay - past);
                            } catch (InterruptedException e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }

                    // The timestamp is taken after sleeping, so the next frame's wait is counted
                    // from when this one is posted.
                    mLastDecodedTime = System.currentTimeMillis();

                    if (mDrawHandlerWr.get() != null) {
                        Message msg = mDrawHandlerWr.get().obtainMessage();
                        msg.obj = bmp;
                        mDrawHandlerWr.get().sendMessage(msg);
                    }
                }
            });

        }

        @Override
        public void run() {

            int status = 0;
            InputStream is;

            mLastDecodedTime = 0;

            // Reopens the source and decodes it again after each pass that returns STATUS_OK,
            // which loops the animation until quit is called or a read fails.
            while (status == GifDecoder.STATUS_OK && !mIsQuit) {
                is = null;
                // A nonzero resource id takes priority over the file. If the context has been
                // collected, the thread ends.
                if (mResIdWr.get() != null && mResIdWr.get() != 0) {

                	if(mContextWr.get() != null){
	                    Resources res = mContextWr.get().getResources();
	                    is = res.openRawResource(mResIdWr.get());
                	} else {
                		return;
                	}

                } else if (mFileWr.get() != null) {
                    try {
                        is = new FileInputStream(mFileWr.get());
                    } catch (FileNotFoundException e) {
                        ThrowableExtension.printStackTrace(e);
                        return;
                    }
                }

                // Neither source is available, either because there is no resource or because the
                // file reference was cleared, so decoding stops.
                if (is == null){
                    break;
                }

                status = play(is);

            }
        }

        public void quit() {
            mIsQuit = true;
        }

        /**
         * Runs one full decode of the stream, and frames reach the view through the callback
         * during read. When frame saving is on and the key is still reachable, a successful pass
         * notifies GifCacheManager with that key.
         */
        private int play(InputStream is) {
            int ostatus = 0;
            try{
	            ostatus = mGifDecoder.read(is);
            } catch(OutOfMemoryError e){
            	// Decode errors, including running out of memory, return a nonzero status so the
            	// run loop stops.
            	return -1;
            } catch (Exception e){
            	return -1;
            }
            
            if (ostatus == GifDecoder.STATUS_OK
                    && mIsSaveFramesWr.get() != null && mIsSaveFramesWr.get() && mKeyWr.get() != null) {
                GifCacheManager.INSTANCE.notifyDeocdeResult(mKeyWr.get(), "");
               	mIsSaveFramesWr.get();
            }

            return ostatus;
        }
    }

    /**
     * Frees the frame kept as mLastBitmap. A later frame still draws, because drawImage only
     * recycles a previous bitmap that is non-null.
     */
    public void recycle() {
        if (mLastBitmap != null) {
            mLastBitmap.recycle();
            mLastBitmap = null;
        }
    }

    /**
     * Flips the flag that getScaleBitmap checks before doubling a frame.
     */
    public void changeScale() {
        mbIsScaled = !mbIsScaled;
    }

    /**
     * Takes effect only when called before setGifImage, because the flag is passed into
     * DecodeThread at the moment the thread is created.
     */
    public void setSaveFrames() {
        this.isSaveFrames = true;
    }
}
