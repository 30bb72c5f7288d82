/*
 * Caches decoded GIF frames in memory and on disk, keyed by a file or asset path (String) or a raw
 * resource id (Integer). decodeGif queues a runDecode task on a shared pool; the task waits out
 * any clear, decodes the stream with GifDecoder and hands the frames to put. put scales each
 * frame, adds its bytes to mNowSize and saves it as a PNG under a per-key directory, so a recycled
 * bitmap can be read back later. get returns the frames, or drops the entry and returns null when
 * a recycled frame has no readable file. clear recycles everything, but refuses while a get has
 * marked the cache active and deActive has not yet been called.
 */
package com.nd.android.weiboui.widget.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.weiboui.utils.common.MD5ArithmeticUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import utils.DisplayUtil;

/**
 * Gif图片管理器
 */
public enum GifCacheManager {
    /**
     * Enum singleton, so the constructor runs once, on first use of INSTANCE.
     */
    INSTANCE;

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes, compared against the summed rowBytes * height of live
     * bitmaps.
     */
    private static final long MAX_MEM = 4 * 1024 * 1024;
    private static final int MIN_CACHE_COUNT = 5;//最少缓存数量
    private static final String DIR = "gifcache";

    /**
     * Consulted by removeUnusedFrames; a key that any checker reports as in use is never recycled
     * there.
     */
    private ArrayList<ICheckUsingKeyInterface> mCheckUsingKeyInterfaces = new ArrayList<ICheckUsingKeyInterface>();
    /**
     * Entries stay here after their bitmaps are recycled; each frame's path lets the bitmap be
     * decoded again.
     */
    private Map<Object, Vector<GifFrame>> mMaps = new HashMap<Object, Vector<GifFrame>>();
    /**
     * Running byte total: raised by put and getLocalBitmap, lowered by clearFrames, and rebuilt
     * from scratch by reCaculateCacheSize before each new key is stored.
     */
    private long mNowSize = 0;
    /**
     * Filled by setInuse with cached keys only; eviction is attempted only while the map holds
     * more entries than this list.
     */
    private ArrayList<Object> mInuseKeys = new ArrayList<Object>();
    /**
     * Keys queued or being decoded, so decodeGif does not submit the same key twice; decodeStream
     * removes the key when it finishes.
     */
    private ArrayList<Object> mDecodingGifList = new ArrayList<Object>();
    private ArrayList<Object> mBrokenGifList = new ArrayList<Object>();//解码过已知解码失败的gif做一个黑名单
    /**
     * Single bitmaps loaded by getLocalBitmap, keyed by path or resource id; recycled only by
     * clear.
     */
    private Map<Object, Bitmap> mLocalBitmaps = new HashMap<Object, Bitmap>();
    private ArrayList<Future<?>> mFutures = new ArrayList<Future<?>>();
    /**
     * True while clear runs; put, get and runDecode.run check it to stay away from maps being
     * emptied.
     */
    private volatile boolean mIsClearing = false;
    /**
     * Set by get and reset by deActive; while true, clear returns without doing anything.
     */
    private volatile boolean mIsActive = false;
    private static final int MAX_THREAD_COUNT = 10;
    private int mMaxWidth = 0;
    private int mMinWidth = 0;
    private static final int MAX_WIDTH = 120;
    private static final int MIN_WIDTH = 30;
    /**
     * One pool of 10 threads serves both decodeGif and createNewFutureTask.
     */
    private ScheduledExecutorService mExecutorService = Executors.newScheduledThreadPool(MAX_THREAD_COUNT);

    private GifCacheManager() {
        // Converts the dp bounds to pixels, so GlobalSetting.applicationContext must be set before
        // INSTANCE is first touched.
        mMinWidth = DisplayUtil.dip2px(GlobalSetting.applicationContext, MIN_WIDTH);
        mMaxWidth = DisplayUtil.dip2px(GlobalSetting.applicationContext, MAX_WIDTH);
        // Boolean.FALSE unboxes to false, so the print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param frames 此Vector须为同步的
     */
    public void put(Object key, Vector<GifFrame> frames) {
        // A null or empty vector is ignored and nothing is stored.
        if (frames == null || frames.isEmpty()) {
            return;
        }
        // A key that is already cached keeps its old frames; the new vector is neither scaled nor
        // saved.
        if (!mMaps.containsKey(key)) {
            // Recounting first means the threshold test below sees only bitmaps that are still
            // live.
            reCaculateCacheSize();
            if (mNowSize >= MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
                synchronized (mMaps) {
                    removeUnusedFrames();
                }
            }
            if (!mIsClearing) {
                synchronized (mMaps) {
                    // Checked again under the lock, because clear may have started after the
                    // unlocked check above.
                    if (mIsClearing) {
                        return;
                    }
                    mMaps.put(key, frames);
                }
                // Frames are replaced in place while the vector is locked, which is why the caller
                // must pass a synchronized Vector.
                synchronized (frames) {
                    File dir = getDiskCacheDir(key);
                    int size = frames.size();
                    String path;
                    File file;
                    for (int i = 0; i < size; i++) {
                        Bitmap image = frames.get(i).image;
                        if (image != null && !image.isRecycled()) {
                            // The frame's bitmap is replaced by the zoomBitmap result, and size is
                            // measured on that result; for example, an ARGB_8888 frame 100 px wide
                            // and 80 px high has 400 row bytes, giving 32,000 bytes.
                            image = BitmapToolkit.zoomBitmap(image, mMaxWidth, mMinWidth);
                            frames.get(i).image = image;
                            frames.get(i).size = image.getRowBytes() * image.getHeight();
                            mNowSize += frames.get(i).size;
                            // Frame files are named by index inside the key's directory, e.g.
                            // gifcache/<md5>/0, gifcache/<md5>/1.
                            path = dir.getAbsolutePath() + "/" + i;
                            file = new File(path);
                            try {
                                // A non-empty file is reused without being rewritten; an empty
                                // file is taken as a failed earlier write and is saved again.
                                if (!file.exists()) {
                                    file.createNewFile();
                                    BitmapToolkit.saveBitmap(file, image, Bitmap.CompressFormat.PNG);
                                } else if (file.length() == 0) {
                                    file.delete();
                                    BitmapToolkit.saveBitmap(file, image, Bitmap.CompressFormat.PNG);
                                }
                                // path is set only when saving did not throw; get treats a
                                // recycled frame with an empty path as unrecoverable.
                                frames.get(i).path = path;
                            } catch (Exception e) {
                                // Deletes a partly written file so that a later put does not reuse
                                // it.
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null keys and keys not in the map are ignored, and duplicate keys are added only once.
     */
    public void setInuse(Object key) {
        if (key == null) {
            return;
        }
        synchronized (mInuseKeys) {
            if (mMaps.containsKey(key)) {
                if (!mInuseKeys.contains(key)) {
                    mInuseKeys.add(key);
                }
            }
        }
    }

    /**
     * Recycles one unused gif per pass, the first key no registered checker claims that still holds
     * live bitmaps, then recurses while a gif was freed and still over MAX_MEM with at least
     * MIN_CACHE_COUNT entries. Entries stay in the map with recycled bitmaps and can be reloaded
     * from disk.
     */
    private void removeUnusedFrames() {
        if (mMaps.size() > mInuseKeys.size()) {
            Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
            boolean isUsing;
            boolean freed = false;
            while (iterator.hasNext()) {
                Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
                Object key = entry.getKey();
                isUsing = false;
                for (ICheckUsingKeyInterface checkUsingInterface : mCheckUsingKeyInterfaces) {
                    if (checkUsingInterface.isKeyUsing(key)) {
                        isUsing = true;
                        break;
                    }
                }
                if (!isUsing) {
                    long before = mNowSize;
                    // clearFrames lowers mNowSize only for bitmaps that are still live, so an
                    // entry that is already recycled leaves it unchanged and the scan moves on to
                    // the next key.
                    clearFrames(mMaps.get(key));
                    mInuseKeys.remove(key);
                    if (mNowSize != before) {
                        freed = true;
                        break;
                    }
                }
            }
            while (iterator.hasNext()) {
                Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
                entry.getKey();
            }
            // The recursive call starts a fresh iteration from the first entry.
            if (freed && mNowSize > MAX_MEM && mMaps.size() >= MIN_CACHE_COUNT) {
                removeUnusedFrames();
            }
        }
    }

    public Vector<GifFrame> get(Object key) {
        Vector<GifFrame> vector = null;
        // Marks the cache active so that a concurrent clear() refuses to run.
        mIsActive = true;
        WeiboLogTool.d("gifview", "get:" + mIsActive);
        if (key != null && !mIsClearing) {
            vector = mMaps.get(key);
            boolean needDegrade = false;//对应Gif图损坏的情况，需要降级为普通图片浏览
            if (vector != null) {
                if (!vector.isEmpty()) {
                    Bitmap image;
                    for (GifFrame gifFrame : vector) {
                        image = gifFrame.image;
                        // For a recycled frame, this only checks that the saved file decodes to
                        // positive dimensions; GifFrame.getBitmap can reload it from that file
                        // later.
                        if (image == null || image.isRecycled()) {
                            // An empty path means the frame was never saved, so it cannot be
                            // restored.
                            if (TextUtils.isEmpty(gifFrame.path)) {
                                WeiboLogTool.d("gifview", "frames path:" + key + "," + vector.indexOf(gifFrame));
                                needDegrade = true;
                                break;
                            }
                            try {
                                BitmapFactory.Options opt = new BitmapFactory.Options();
                                BitmapFactory.decodeFile(gifFrame.path, opt);
                                if (opt.outHeight <= 0 || opt.outWidth <= 0) {
                                    WeiboLogTool.d("gifview", "bitmap invalid:" + key + "," + vector.indexOf(gifFrame));
                                    needDegrade = true;
                                    break;
                                }
                            } catch (Exception e) {
                                needDegrade = true;
                                break;
                            }
                        }
                    }
                } else {
                    // An empty vector is dropped from the map, but that empty vector is still what
                    // this call returns.
                    synchronized (mMaps) {
                        mMaps.remove(key);
                    }
                }
            }
            //降级处理
            if (needDegrade) {
                // Degrading forgets the key entirely: the map entry, every status list and the
                // directory are dropped, and the live bitmaps are recycled.
                synchronized (mMaps) {
                    mMaps.remove(key);
                }
                // Taking the key off the broken list lets decodeGif try it again later.
                mBrokenGifList.remove(key);
                mDecodingGifList.remove(key);
                mInuseKeys.remove(key);
                File dir = getDiskCacheDir(key);
                if (dir != null && dir.exists()) {
                    dir.delete();
                }
                if (vector != null) {
                    for (GifFrame gifFrame : vector) {
                        if (gifFrame != null && gifFrame.image != null && !gifFrame.image.isRecycled()) {
                            gifFrame.image.recycle();
                            gifFrame.image = null;
                        }
                    }
                }
                // A null result tells the caller to show the image as a plain picture instead of a
                // GIF.
                vector = null;
            }
        } else {
            if (mIsClearing) {
                WeiboLogTool.d("gifview", "get while isClearing");
            }
        }
        return vector;
    }

    public void clear() {
        if (mIsActive) {
            WeiboLogTool.d("gifview", "cache still in use,can't be clear");
            return;
        }
        WeiboLogTool.d("gifview", "start clear cache");
        mIsClearing = true;
        // Emptying the broken and decoding lists means every key can be passed to decodeGif again.
        mInuseKeys.clear();
        mBrokenGifList.clear();
        mDecodingGifList.clear();
        synchronized (mMaps) {
            Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
                if (entry == null) {
                    break;
                }
                Vector<GifFrame> frames = entry.getValue();
                // Bitmaps are recycled but the map entries and file paths stay, so get can still
                // reload frames from disk after a clear.
                clearFrames(frames);
            }
        }
        synchronized (mLocalBitmaps) {
            Iterator<Map.Entry<Object, Bitmap>> it = mLocalBitmaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Object, Bitmap> entry = it.next();
                if (entry == null) {
                    break;
                }
                Bitmap bmp = entry.getValue();
                if (bmp != null) {
                    bmp.recycle();
                    it.remove();
                }
            }
        }
        mLocalBitmaps.clear();
        // The count is reset outright, because every bitmap it tracked has just been recycled.
        mNowSize = 0;
        mIsClearing = false;
    }

    /**
     * Recycles every live bitmap in the vector; the frames, their paths and the map entry are
     * kept.
     */
    private void clearFrames(Vector<GifFrame> frames) {
        if (frames != null && !frames.isEmpty()) {
            for (GifFrame gifFrame : frames) {
                if (gifFrame.image != null && !gifFrame.image.isRecycled()) {
                    gifFrame.image.recycle();
                    // Only live frames are subtracted, so a recycled gif is not counted twice.
                    mNowSize -= gifFrame.size;
                }
            }
        }
    }

    /**
     * Runs on the same pool as decodeGif; the returned Future lets the caller wait on the task or
     * cancel it.
     */
    public Future<?> createNewFutureTask(Runnable runnable) {
        Future<?> future = mExecutorService.submit(runnable);
        return future;
    }

    public void clearInUseList() {
        mInuseKeys.clear();
    }

    /**
     * Synchronized on the enum instance, so two callers cannot both pass the contains test and
     * queue the same key.
     */
    public synchronized void decodeGif(String generateId, Object key) {
        if (mDecodingGifList.contains(key) || mBrokenGifList.contains(key)) {
            return;
        }
        mDecodingGifList.add(key);
        mExecutorService.submit(new runDecode(generateId, key));
    }

    public void notifyDeocdeResult(Object key, String generateId) {
        if (mIsClearing) {
            return;
        }
    }

    /**
     * Decodes a stream into frames and returns null on a non-zero status or an OutOfMemoryError,
     * which leaves statusCode at 1; the key is removed from mDecodingGifList whatever the outcome.
     */
    private Vector<GifFrame> decodeStream(Object key, InputStream stream) {
        GifDecoder decoder = new GifDecoder();
        Vector<GifFrame> frames = null;
        // decoder status: 0 means the gif was read successfully
        int statusCode = 1;
        try {
            statusCode = decoder.read(stream);
        } catch (OutOfMemoryError error) {
        }
        if (statusCode == 0) {
            try {
                frames = decoder.getFrames();
                if (frames != null) {
                    frames.size();
                }
            } catch (Exception e) {
            } finally {
                mDecodingGifList.remove(key);
            }
        }
        mDecodingGifList.remove(key);
        return frames;
    }

    /**
     * Looks in three places in order: the first frame of a cached GIF, the mLocalBitmaps map, then
     * a fresh decode of a String file path or an Integer resource id.
     */
    public Bitmap getLocalBitmap(Object path) {
        Bitmap bmp = null;
        Vector<GifFrame> frames = mMaps.get(path);
        if (frames != null) {
            bmp = frames.get(0).getBitmap();
        } else {
            if (mLocalBitmaps.containsKey(path)) {
                bmp = mLocalBitmaps.get(path);
            } else {
                if (path instanceof String) {
                    String pathStr = (String) path;
                    bmp = BitmapFactory.decodeFile(pathStr);
                    // A decoded file larger than mMaxWidth on either side is resized; at 3x
                    // density mMaxWidth is 360 px, so a 400x200 image is resized and a 300x200
                    // image is kept as it is.
                    if (bmp != null && (bmp.getWidth() > mMaxWidth || bmp.getHeight() > mMaxWidth)) {
                        bmp = BitmapToolkit.resizeBitmap(bmp, mMaxWidth, mMaxWidth);
                    }
                } else if (path instanceof Integer) {
                    bmp = BitmapFactory.decodeResource(GlobalSetting.applicationContext.getResources(), (Integer) path);
                }
                if (bmp != null) {
                    int rowbyte = bmp.getRowBytes();
                    // reCaculateCacheSize sums only GIF frames, so this addition is lost the next
                    // time put recounts.
                    mNowSize += rowbyte * bmp.getHeight();
                    mLocalBitmaps.put(path, bmp);
                }
            }
        }
        return bmp;
    }

    public void registCheckUsingKeyInterface(ICheckUsingKeyInterface checkUsingKey) {
        if (!mCheckUsingKeyInterfaces.contains(checkUsingKey)) {
            mCheckUsingKeyInterfaces.add(checkUsingKey);
        }
    }

    public void unregistCheckUsingKeyInterface(ICheckUsingKeyInterface checkUsingKey) {
        mCheckUsingKeyInterfaces.remove(checkUsingKey);
    }

    public void debug() {
        WeiboLogTool.d("gif", "=========inuse keys below");
        int size = mInuseKeys.size();
        for (int i = 0; i < size; i++) {
            WeiboLogTool.d("gif", mInuseKeys.get(i).toString());
        }
    }

    /**
     * Builds <cache dir>/gifcache/<md5 of key.toString()> and creates it if missing; key must be
     * non-null because toString is called on it.
     */
    private File getDiskCacheDir(Object key) {
        File baseDir = new File(StorageUtils.getCacheDirectory(GlobalSetting.applicationContext), DIR);
        String md5key = MD5ArithmeticUtils.getMd5(key.toString());
        String cacheDirPath = baseDir.getAbsolutePath() + "/" + md5key;
        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Rebuilds mNowSize from the live frame bitmaps only; a frame whose size is still 0 is
     * measured here and the result stored on it.
     */
    private void reCaculateCacheSize() {
        synchronized (mMaps) {
            mNowSize = 0;
            Iterator<Map.Entry<Object, Vector<GifFrame>>> iterator = mMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Object, Vector<GifFrame>> entry = iterator.next();
                if (entry == null) {
                    break;
                }
                Vector<GifFrame> frames = entry.getValue();
                if (frames != null && !frames.isEmpty()) {
                    Bitmap image;
                    for (GifFrame gifFrame : frames) {
                        image = gifFrame.image;
                        if (image != null && !image.isRecycled()) {
                            if (gifFrame.size == 0) {
                                gifFrame.size = gifFrame.image.getRowBytes() * gifFrame.image.getHeight();
                            }
                            mNowSize += gifFrame.size;
                        }
                    }
                }
            }
        }
    }

    /**
     * One decode job per key, submitted by decodeGif; it stores the result through put.
     */
    private class runDecode implements Runnable {

        private String mGenerateId;
        private Object mKey;

        public runDecode(String generateId, Object key) {
            mGenerateId = generateId;
            mKey = key;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void decodeRes(int resid) {
            InputStream is = GlobalSetting.applicationContext.getResources().openRawResource(resid);
            Vector<GifFrame> frames = decodeStream(resid, is);
            if (frames != null) {
                notifyDeocdeResult(mKey, mGenerateId);
                put(mKey, frames);
            }
        }

        private void decodeFile(String file) {
            Vector<GifFrame> frames = null;
            InputStream is = null;
            try {
                if (!TextUtils.isEmpty(file)) {
                    // Keys with these two prefixes are read from the app's assets; every other
                    // String is treated as a filesystem path.
                    if (file.startsWith("smiley/smily_cat") || file.startsWith("smiley/smily_cos")) {
                        AssetManager am = GlobalSetting.applicationContext.getResources().getAssets();
                        try {
                            is = am.open(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        frames = decodeStream(file, is);
                    } else {
                        File localFile = new File(file);
                        // A missing file leaves frames null, and run then adds the key to the
                        // broken list.
                        if (localFile.exists()) {
                            is = new FileInputStream(localFile);
                            frames = decodeStream(file, is);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (frames != null) {
                put(mKey, frames);
                notifyDeocdeResult(mKey, mGenerateId);
            }
        }

        @Override
        public void run() {
            // Polls every 100 ms until clear finishes; an interrupt abandons the task without
            // decoding.
            while (mIsClearing) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // String keys are paths; any other key is cast to Integer and treated as a raw
            // resource id.
            if (mKey instanceof String) {
                String path = (String) mKey;
                decodeFile(path);
            } else {
                int resid = (Integer) mKey;
                decodeRes(resid);
            }
            // A key still missing from the map after decoding is blacklisted, so decodeGif skips
            // it until clear or a degrading get removes it.
            if (!mMaps.containsKey(mKey) && !mIsClearing) {
                mBrokenGifList.add(mKey);
            }
        }

    }

    /**
     * Resets the flag that get sets, which allows clear to run again.
     */
    public void deActive() {
        mIsActive = false;
        WeiboLogTool.d("gifview", "deActive:" + mIsActive);
    }

}
