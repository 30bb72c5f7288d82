/*
 * Uploads images and files to the content service and downloads shared pictures, turning
 * asynchronous transfer callbacks into blocking calls. An upload sends the file with a cached
 * image session, then waits on oWait until mUploadListener or onLoadFail sets isUploadFinish
 * together with mFid and maybe mDaoException. Images other than GIFs are first scaled into a
 * temporary cache folder, and that copy is deleted after the upload. The static session is shared
 * by every instance and is cleared whenever an upload fails, so the next upload fetches a new one.
 * downloadAndSavePic likewise blocks on a local lock until the downloader reports completion or
 * failure.
 */
package com.nd.android.weiboui.business.com;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.sdp.ele.android.download.mini.DownloadListener;
import com.nd.sdp.ele.android.download.mini.DownloadReq;
import com.nd.sdp.ele.android.download.mini.Downloader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

import utils.CommonSdCardUtils;

public class MicroblogUploadCom {
	
	private static final String TAG = "MicroblogUploadCom";
	
    /**
     * Shared by all instances and guarded by the class lock through the two synchronized static
     * methods.
     */
    private static MicroblogImageSession mSessionInfo = null;

    /**
     * Timeout for each wait in milliseconds. The wait loops only recheck isUploadFinish on each
     * timeout and keep waiting until it is true.
     */
    private static final int WAIT_DURATION = 3 * 1000;

    private DaoException mDaoException;

    /**
     * Holds the dentry id from a successful upload. onLoadFail resets it to "".
     */
    private String mFid = "";

    /**
     * Monitor the upload threads wait on. It is set to null once a wait ends, after which the
     * callbacks skip their update.
     */
    private Object oWait = new Object();
    private boolean isUploadFinish = false;

    private IUploadProcessListener mUploadListener = new IUploadProcessListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onNotifyProgress(String path, long doneSize, long totalSize, float speed) {
        }

        @Override
        public void onNotifySuccess(String path, Dentry resultData) {

            WeiboLogTool.d(TAG," onSuccess");

            // The flag is set under the lock with the fid, so the waiting loop never sees it first.
            Object lock = oWait;
            if (null != lock) {
                synchronized (lock) {
                    mFid = resultData.getDentryId().toString();
                    mDaoException = null;
                    isUploadFinish = true;
                    lock.notify();
                }
            }
        }

        @Override
        public void onNotifyFail(String paramString, Exception paramException) {
        	WeiboLogTool.d(TAG," onFail");
            onLoadFail(null);

        }

    };

    public MicroblogUploadCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the session only when none is cached. Later calls return the cached one without a
     * network call. A null result or one with an empty session string is reported as DaoException
     * 400.
     */
    public synchronized static MicroblogImageSession getImageSession(long orgId,long virtualOrgId) throws DaoException {
        if (null == mSessionInfo) {
            mSessionInfo = MicroblogServiceFactory.INSTANCE.getMicroblogUserService()
                    .getImageSession(orgId,virtualOrgId);
            if (null == mSessionInfo || TextUtils.isEmpty(mSessionInfo.getSession())) {
            	throw(new DaoException(400, "uploadSid is empty"));
            }
        }

        return mSessionInfo;
    }

    /**
     * Forces the next getImageSession call to request a new session.
     */
    public synchronized static void clearSession() {
        mSessionInfo = null;
    }
    /**
     * 获取上传压缩图片临时目录路径
     *
     * @param ctx
     * @return
     */
    private String getUploadTempDirPath(Context ctx){
        // Uses the external cache dir only if the SD card check passes and the dir is not null;
        // otherwise it uses internal cache.
        StringBuilder cacheDirPath = new StringBuilder();

            if(CommonSdCardUtils.isSdCardExist() && null != ctx.getExternalCacheDir()){
                cacheDirPath.append(ctx.getExternalCacheDir().getAbsolutePath());
            }else{
                cacheDirPath.append(ctx.getCacheDir().getAbsolutePath());
            }


        if(TextUtils.isEmpty(cacheDirPath.toString())){
            return null;
        }
        cacheDirPath.append("/uploadTemp");
        File cacheDir = new File(cacheDirPath.toString());
        if(!cacheDir.exists()){
            // A failed mkdirs is only logged, and the path is still returned; a later
            // createNewFile in that folder would then fail.
            if(!cacheDir.mkdirs()){
                WeiboLogTool.e(TAG, "mkdirs failed dir:"+cacheDir.getAbsolutePath());
            }
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * 上传图片
     * 
     * @param imgPath 图片路径
     * @return 返回的微博图片信息数组 [0 - fid,1 - 图片宽度,2 - 图片高度]；其中fid是必须存在的，其他没有的话都为空
     */
    public String[] uploadImage(String imgPath,long orgId,long virtualOrgId) throws DaoException {

        MicroblogImageSession mMicroblogUserImageInfo = getImageSession(orgId,virtualOrgId);

        return uploadImage(imgPath, mMicroblogUserImageInfo);
    }

    /**
     * Returns [fid, width, height] as strings, or null when the path is empty, the temp copy
     * cannot be made or scaled, the upload call throws, or no fid comes back. A DaoException
     * recorded by the failure path is rethrown instead.
     */
    private String[] uploadImage(String imgPath, MicroblogImageSession mMicroblogUserImageInfo)
            throws DaoException {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        // 将压缩后的经缓存于SD卡上面的图片传上
        File imgFile = new File(imgPath);

        Context ctx = SdkManager.sharedManager().getApp();

        // A case-insensitive name check. GIFs are uploaded from their own path unscaled, which
        // keeps them animated, and they are never deleted here.
        boolean isGif = imgFile.getName().toLowerCase().endsWith("gif");

        if (!isGif) {
            // 将压缩后的图放于临时文件夹中，防止占用过多SD卡空间
            String cacheDirPath = getUploadTempDirPath(ctx);
            if(TextUtils.isEmpty(cacheDirPath)){
                return null;
            }
            // The scaled copy keeps the source file name, e.g. /sdcard/DCIM/a.jpg becomes
            // <cache>/uploadTemp/a.jpg, overwriting any earlier file with that name.
            imgFile = new File(cacheDirPath + File.separator + imgFile.getName());

            if(!imgFile.exists()){
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    //如果创建文件失败，就不上传该图片
                    return null;
                }
            }

            try {
                Utils.scaleImage(ctx, imgPath, imgFile.getAbsolutePath());
            } catch (ScaleException e) {
                if(!imgFile.delete()){
                    WeiboLogTool.e(TAG, "delete file failed filepath:"+imgFile.getAbsolutePath());
                }
                //如果压缩失败，就不上传该图片
                return null;
            }
        }

        // 判断大小
        BitmapFactory.Options options = null;
        options = new BitmapFactory.Options();
        // Reads only the image header, so no pixels are loaded. If decoding fails, Android leaves
        // outWidth and outHeight at -1, and "-1" is stored.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.toString(), options);

        // Index 0 stays null until the upload returns a fid.
        String[] infoArr = new String[3];
        infoArr[1] = String.valueOf(options.outWidth);
        infoArr[2] = String.valueOf(options.outHeight);
        //上传该文件
        try{
            WbCsUtils.uploadFile(imgFile.getAbsolutePath(), imgFile.getName(), mUploadListener,
                    mMicroblogUserImageInfo);
        }catch (Exception e){
        	e.printStackTrace();
            //删除临时文件，失败则记录日志
            if(!isGif && false == imgFile.delete()){
                WeiboLogTool.e(TAG, "delete file failed filepath:"+imgFile.getAbsolutePath());
            }
            //上传图片失败，直接返回上传失败
            return null;
        }

        // Blocks until a listener callback sets isUploadFinish. Each timed wait ends early on
        // notify. An interrupt ends the wait without the result, so mFid may still be empty.
        synchronized (oWait) {
            try {
            	WeiboLogTool.d(TAG, "before wait in loop");
                while (!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
                WeiboLogTool.d(TAG, "after wait in loop");
            } catch (InterruptedException e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
            }
        }
        // Each instance runs a single upload. After this, the callbacks find no lock and leave the
        // fields untouched.
        oWait = null;
        //删除临时文件，失败则记录日志
        if(!isGif && false == imgFile.delete()){
            WeiboLogTool.e(TAG, "delete file failed filepath:"+imgFile.getAbsolutePath());
        }

        // Checked before the fid, so a recorded DaoException wins even over an empty fid.
        if (null != mDaoException) {
            throw mDaoException;
        }

        if (TextUtils.isEmpty(mFid)) {
            return null;
        }

        infoArr[0] = mFid;

        return infoArr;
    }

    /**
     * 上传文件
     * 
     * @param path 文件路径
     * @param metaInfo metaInfo
     * @param isNeedDeleteOrigin 是否需要删除原文件
     * @return fid
     */
    public String uploadFile(String path, final JSONObject metaInfo,long orgId,long virtualOrgId, boolean isNeedDeleteOrigin)
            throws DaoException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        MicroblogImageSession mMicroblogUserImageInfo = getImageSession(orgId,virtualOrgId);
        File imgFile = new File(path);
        WbCsUtils.uploadFile(path, imgFile.getName(), mUploadListener,
                mMicroblogUserImageInfo);
        synchronized (oWait) {
            try {
            	WeiboLogTool.d(TAG, "before wait in loop");
                while (!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
                WeiboLogTool.d(TAG, "after wait in loop");
            } catch (InterruptedException e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
            }
        }

        oWait = null;

        // The source is deleted only when asked and when a fid came back, so a failed upload keeps
        // it.
        if (isNeedDeleteOrigin && !TextUtils.isEmpty(mFid)) {
            imgFile.delete();
        }
        if (null != mDaoException) {
            throw mDaoException;
        }

        return mFid;
    }

    /**
     * Marks the upload as finished with an empty fid and clears the shared session. Only a
     * DaoException is stored; with null, as onNotifyFail passes, any earlier mDaoException stays.
     */
    private void onLoadFail(Exception ex) {
        // Reads the field once so the null check and the monitor refer to the same object even if
        // the uploader sets oWait to null meanwhile.
        Object lock = oWait;
        if (null != lock) {
            synchronized (lock) {
                isUploadFinish = true;
                mFid = "";
                if (null != ex && ex instanceof DaoException) {
                    mDaoException = (DaoException) ex;
                }
                clearSession();
                lock.notify();
            }
        }
    }
    
    /**
     * Blocks the calling thread until the download ends. Returns the saved path on success, or ""
     * for an invalid URL, an empty cache path, a failed download, or an interrupt before
     * completion.
     */
    public static String downloadAndSavePic(String shareImgURL) {
    	if(!WeiboUtil.isValidUrl(shareImgURL)){
    		WeiboLogTool.e("downloadAndSavePic","shareImgURL is not a valid http url");
    		return "";
    	}
    	
        StringBuilder cacheDirPath = new StringBuilder();
        if(CommonSdCardUtils.isSdCardExist() && null != GlobalSetting.applicationContext.getExternalCacheDir()){
            cacheDirPath.append(GlobalSetting.applicationContext.getExternalCacheDir().getAbsolutePath());
        }else{
            cacheDirPath.append(GlobalSetting.applicationContext.getCacheDir().getAbsolutePath());
        }
        if(TextUtils.isEmpty(cacheDirPath.toString())){
        	WeiboLogTool.e("downloadAndSavePic","cannot save file on SdCard");
            return "";
        }
        String dirPath = cacheDirPath
                .append("/weiboTmpPic").toString();
        File dirFile = new File(dirPath);
        if(!dirFile.exists()){
        	// mkdir creates only the last folder; the cache root already exists.
        	dirFile.mkdir();
        }
        // The file is named by the current time in milliseconds with no extension, e.g.
        // <cache>/weiboTmpPic/1700000000000.
        final String newPath = dirPath + "/"
                + System.currentTimeMillis();
        Uri downloadTempUri = Uri.parse((shareImgURL));
        Uri desUri = Uri.parse(newPath);
        final Object lock = new Object();
        // [0] means the download finished either way, and [1] means it succeeded. Failure sets
        // only [0].
        final boolean[] bResult = new boolean[2];
        bResult[0] = false;
        bResult[1] = false;
        Downloader loader = new Downloader();
        DownloadReq urlReq = new DownloadReq(downloadTempUri, desUri)
                .listener(new DownloadListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    public void onStart(DownloadReq req) {
                    }

                    public void onProgress(DownloadReq req, long size, long count,
                                           int progress) {
                    }

                    public void onComplete(DownloadReq req) {
                        synchronized (lock) {
                            bResult[0] = true;
                            bResult[1] = true;
                            lock.notify();
                        }
                    }

                    public void onFailed(DownloadReq req, Throwable error) {
                        synchronized (lock) {
                            bResult[0] = true;
                            lock.notify();
                        }
                    }
                });
        loader.add(urlReq);

        synchronized (lock) {
            // Checking the flag under the lock keeps a callback that fires before the wait from
            // being missed, since it cannot notify until this thread is waiting.
            if (!bResult[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // After an interrupt, [1] is still false unless onComplete already ran, so "" is returned.
        if (!bResult[1]) {

            return "";
        } else {
            return newPath;
        }

    }
}
