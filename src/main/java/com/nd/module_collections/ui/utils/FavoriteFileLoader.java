/*
 * Finds where a favourite's file belongs on the device and reports it at once when it is already
 * there. Otherwise it reads the favourite's dentry id as a UUID and downloads the file to that
 * same path. Failures in finding the path, reading the id or downloading go to onFailed. The
 * callback may run synchronously, or later from the download listener.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.transmitters.TransmitDaoManager;
import com.nd.module_collections.sdk.util.LocalFileUtil;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/** Brings the file of an audio, video or file favourite to this device, once. */
public class FavoriteFileLoader {

    public interface Callback {
        void onLoaded(File file);

        void onFailed(Exception e);
    }

    /** Hands on the local copy, downloading it from the Content Service first when there is none. */
    public static void load(Context context, Favorite favorite, final Callback callback) {
        final File file;
        try {
            file = LocalFileUtil.getPath(context, favorite);
        } catch (IOException e) {
            callback.onFailed(e);
            return;
        }
        if (file.exists()) {
            callback.onLoaded(file);
            return;
        }
        String dentryId = Favorite.getDentryIdString(favorite);
        UUID uuid;
        // The download takes a UUID, so a dentry id that is null or not in UUID form fails here
        // and is wrapped as an IOException.
        try {
            uuid = UUID.fromString(dentryId);
        } catch (RuntimeException e) {
            callback.onFailed(new IOException("no stored file: " + dentryId, e));
            return;
        }
        TransmitDaoManager.doDownload(favorite.getFavId(), uuid, file.getPath(), new IDataProcessListener() {
            @Override
            public void onNotifyProgress(String action, String id, boolean isDownload, long cur, long length) {
            }

            @Override
            public void onNotifyPostExecute(String action, String id, boolean isDownload, Object result) {
                // The file object is the path handed to the download, so the result value is not
                // needed.
                callback.onLoaded(file);
            }

            @Override
            public void onNotifyPostFail(String action, String id, boolean isDownload, Exception e) {
                callback.onFailed(e);
            }
        });
    }
}
