/*
 * Uploads one image for a parent id and blocks the calling thread until the upload callback
 * arrives, returning the resulting dentry id or null. Non-GIF images are first scaled into a
 * per-parent temp cache directory, and that temp copy is deleted afterwards; GIFs are sent as they
 * are. The success and failure callbacks record the outcome with UploadImageManager under the
 * parent id, set the shared result fields and wake the waiting thread through the oWait monitor.
 * Because oWait is set to null after the first wait, an instance handles one upload.
 */
package com.nd.android.sdp.userfeedback.upload;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.userfeedback.ui.util.UploadImageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.social3.cshelper.CSHelper;

import java.io.File;
import java.io.IOException;

public class FeedbackUploadCom implements IUploadProcessListener {

    private static final String TAG = "FeedbackUploadCom";
    private static final int WAIT_DURATION = 500;
    /**
     * Monitor shared by the waiting upload thread and the callbacks; it is set to null once
     * waiting ends, so late callbacks skip notifying.
     */
    private Object oWait = new Object();
    private boolean isUploadFinish;
    /**
     * Empty means no successful upload, which uploadImage turns into null.
     */
    private String mDentryId = "";
    private String mParentId;

    public FeedbackUploadCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String uploadImage(String pImagePath, String pParentId) {
        // The parent id must be stored first, because the temp path and the upload-status records
        // both use it.
        mParentId = pParentId;
        return uploadImage(pImagePath);
    }

    private String uploadImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        final Context ctx = SdkManager.sharedManager().getApp();

        File file = new File(imagePath);
        // Only the file name's ending is checked, case-insensitively, so x.GIF also skips scaling.
        boolean isGif = file.getName().toLowerCase().endsWith("gif");
        if (!isGif) {
            String cacheDirPath = getUploadTempDirPath(ctx);
            if (TextUtils.isEmpty(cacheDirPath)) {
                return null;
            }

            File targetFile = new File(cacheDirPath + File.separator + file.getName());
            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, e.getMessage(), e);
                    return null;
                }
            }


            try {
                // Writes a scaled copy into the temp file; on a scaling error the temp file is
                // deleted and null is returned without uploading.
                Utils.scaleImage(ctx, imagePath, targetFile.getAbsolutePath(), 40);
            } catch (ScaleException exception) {
                Log.e(TAG, exception.getMessage(), exception);
                if (!targetFile.delete()) {
                    Logger.e(TAG, "delete file failed filepath:" + targetFile.getAbsolutePath());
                }
                return null;
            }

            file = targetFile;
        }

        //上传图片,得到上传id
        CSHelper.uploadFileByToken(file.getAbsolutePath(), this, CSGetTokenImpl.getInstance(), CSGetPropertyImpl.getInstance());
        // Waits in 500 ms slices until a callback sets isUploadFinish. The flag is rechecked after
        // each wake or timeout, so a callback that finishes before the wait begins does not leave
        // the thread waiting.
        synchronized (oWait) {
            try {
                Logger.d(TAG, "before wait in loop");
                while (!isUploadFinish) {
                    oWait.wait(WAIT_DURATION);
                }
                Logger.d(TAG, "after wait in loop");
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the method then returns the dentry id only
                // if success was already recorded.
                Log.e(TAG, e.getMessage(), e);
            }
            oWait = null;
        }

        // Only the scaled temp copy is deleted; the caller's original file and GIFs are left in
        // place.
        if (!isGif) {
            //删除临时生成文件
            if (!file.delete()) {
                Logger.e(TAG, "delete file failed filepath:" + file.getAbsolutePath());
            }
        }

        if (!TextUtils.isEmpty(mDentryId)) {
            return mDentryId;
        }
        return null;
    }

    @Override
    public void onNotifyProgress(String taskId, long progress, long total, float speed) {

    }

    @Override
    public void onNotifySuccess(String taskId, Dentry resp) {
        Logger.d("FeedbackUploadCom", taskId + "upload onSuccess");
        String dentryId = resp.getDentryId().toString();
        // Success and the id are recorded under the parent id before the waiter is woken, so those
        // records already exist when uploadImage returns.
        UploadImageManager.getInstance().addUploadStatus(mParentId, true);
        UploadImageManager.getInstance().addDentryId(mParentId, dentryId);
        Object lock = oWait;
        if (lock != null)
        {
            synchronized (lock)
            {
                mDentryId = dentryId;
                isUploadFinish = true;
                lock.notify();
            }
        }
    }

    @Override
    public void onNotifyFail(String taskId, Exception e) {
        Logger.d("FeedbackUploadCom", taskId + "upload onFalse");
        Logger.d("FeedbackUploadCom", " onException =" + e.getMessage());
        onLoadFail();
    }

    private String getUploadTempDirPath(Context ctx) {
        StringBuilder cacheDirPath = new StringBuilder();
        // Builds <cache>/uploadTemp/<parentId>/, using the external cache when storage is mounted
        // and that directory exists, and the internal cache otherwise.
        if (ExistSDCard() && ctx.getExternalCacheDir() != null) {
            cacheDirPath.append(ctx.getExternalCacheDir().getAbsolutePath());
        } else {
            cacheDirPath.append(ctx.getCacheDir().getAbsolutePath());
        }
        if (TextUtils.isEmpty(cacheDirPath.toString())) {
            return null;
        }

        cacheDirPath.append("/uploadTemp/").append(mParentId).append("/");
        File cacheDir = new File(cacheDirPath.toString());
        if (!cacheDir.exists()) {
            // A failed mkdirs is only logged; the path is still returned, and the later file
            // creation fails instead.
            if (!cacheDir.mkdirs()) {
                Logger.e(TAG, "mkdirs failed dir:" + cacheDir.getAbsolutePath());
            }
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * 判断SD卡是否被挂载
     *
     * @return true可用false不可用
     */
    private boolean ExistSDCard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    private void onLoadFail() {
        // Marks the upload finished with an empty id, so uploadImage returns null.
        isUploadFinish = true;
        UploadImageManager.getInstance().addUploadStatus(mParentId, false);
        Object lock = oWait;
        if (lock != null)
        {
            synchronized (lock)
            {
                mDentryId = "";
                lock.notify();
            }
        }
    }
}
