/*
 * Plays GIF frames that GifCacheManager holds under a key, a resource id or a path. It schedules a
 * PlayTask through the manager, which hands each frame's bitmap to an IGifPlayInterface, sleeps
 * for that frame's delay and repeats the sequence until stopped. start schedules only when frames
 * are cached for the key and no task is already scheduled; stop clears the flag and cancels the
 * future.
 */
package com.nd.android.weiboui.widget.gif;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Vector;
import java.util.concurrent.Future;

public class GifPlayer {

	/**
	 * Volatile because the play task reads it on another thread while stop writes it.
	 */
	private volatile boolean mIsPlaying;
	private static final long serialVersionUID = 1L;

	private Object mKey;
	private Future<?> mScheduledFuture;
	private IGifPlayInterface mGifInterface;
	public boolean isGif = false;
	private PlayTask mPlayTask;

	public GifPlayer(int resid) {
		mIsPlaying = false;
		mPlayTask = new PlayTask();
		if (resid <= 0) {
			isGif = false;
		} else {
			mKey = resid;
		}
	}

	public GifPlayer(String path) {
		mIsPlaying = false;
		mPlayTask = new PlayTask();
		if (TextUtils.isEmpty(path)) {
			isGif = false;
		} else {
			mKey = path;
		}
	}

	public Object getKey() {
		return mKey;
	}

	public void stop() {
		mIsPlaying = false;

		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(true);
		}

		mScheduledFuture = null;
	}

	/**
	 * A null key or uncached frames leave the player idle. Calling start again after stop
	 * reschedules, because stop sets the future back to null.
	 */
	public void start() {
		if (mScheduledFuture == null
				&& GifCacheManager.INSTANCE.get(mKey) != null) {
			mIsPlaying = true;
			mScheduledFuture = GifCacheManager.INSTANCE
					.createNewFutureTask(mPlayTask);
		}
	}

	public void setGifInterface(IGifPlayInterface gifInterface) {

		if (gifInterface != null) {
			this.mGifInterface = gifInterface;
			return;
		}

		this.mGifInterface = null;
	}

	private class PlayTask implements Runnable {

		@Override
		public void run() {

			Bitmap lastBitmap = null;
			// The frame list is read once per run, so frames the manager replaces later are not
			// seen until the next start.
			Vector<GifFrame> mFrames = GifCacheManager.INSTANCE.get(mKey);

			forx: while (mIsPlaying) {

				for (int i = 0, size = mFrames.size(); i < size; ++i) {

					if (!mIsPlaying) {
						break forx;
					}

					Bitmap bmp = mFrames.get(i).getBitmap();

					// A frame with no bitmap reuses the last non-null bitmap if it has not been
					// recycled; otherwise null is passed to the listener.
					if (bmp != null) {
						lastBitmap = bmp;
					} else if (lastBitmap != null
							&& !lastBitmap.isRecycled()) {
						bmp = lastBitmap;
					}
					if (mGifInterface != null) {
						mGifInterface.onPlaying(bmp);
					}
					try {
						// cancel(true) interrupts this sleep; the interrupt is logged and the
						// task then ends.
						Thread.sleep(mFrames.get(i).delay);
					} catch (InterruptedException e) {
						ThrowableExtension.printStackTrace(e);
						break forx;
					}
				}
			}
		}
	}
}
