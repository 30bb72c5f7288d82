/*
 * Binding starts a download on a worker thread and returns a binder whose getService hands the
 * bound page this service. The outcome is posted to the main thread, where finish stores it in
 * mResult and calls the callback. finish and setCallback share mResult under the service's lock,
 * so the callback hears the result whether it is set before or after the download ends.
 */
package com.nd.smartcan.appfactory.script.hotfix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Downloads the sub app (light component) that holds a page, from the light app server of the
 * service setting "host" of com.nd.smartcan.appfactory.lightapp: the server answers the component's
 * id, version (create_time) and files, which are written to the component's data folder. A bind
 * (the page's address as the intent's data) starts the download; the callback set on the service
 * is told, on the main thread, whether the sub app is now on the device.
 */
public class LightUpdateService extends Service {

    public static final String SERVICE_ID = "com.nd.smartcan.appfactory.lightapp";
    public static final String EXTRA_TYPE = "type";
    private static final String TAG = "LightUpdateService";

    /** Told whether the download worked. */
    public interface LightUpdateCallback {
        /**
         * Called on the main thread from finish, or on the caller's thread when setCallback finds
         * the result already known.
         */
        void doBack(boolean result);
    }

    public class LightUpdateBinder extends Binder {
        public LightUpdateService getService() {
            return LightUpdateService.this;
        }
    }

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private LightUpdateCallback mCallback;
    /**
     * Null until the download ends, then its outcome, so that a callback set late still gets it.
     */
    private Boolean mResult;

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getDataString();
        // Without the extra the type is 1, the React kind.
        final int type = intent.getIntExtra(EXTRA_TYPE, 1);
        // The network work runs off the main thread, so onBind returns the binder at once, before
        // the download ends.
        new Thread(() -> {
            boolean result = download(url, type);
            mUiHandler.post(() -> finish(result));
        }, "light-update").start();
        return new LightUpdateBinder();
    }

    public synchronized void setCallback(LightUpdateCallback callback) {
        mCallback = callback;
        // A download that has already ended is reported right away, so a callback set late is not
        // left waiting.
        if (mResult != null) {
            callback.doBack(mResult);
        }
    }

    private synchronized void finish(boolean result) {
        mResult = result;
        if (mCallback != null) {
            mCallback.doBack(result);
        }
    }

    private boolean download(String url, int type) {
        HttpURLConnection connection = null;
        try {
            IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(SERVICE_ID);
            // Without that service setting the host is empty and the address has no protocol. The
            // URL constructor then throws, and the catch below turns that into false.
            String host = service == null ? "" : service.getProperty("host", "");
            connection = (HttpURLConnection) new URL(host + "/sub_apps?type=" + type + "&url="
                    + URLEncoder.encode(url, "UTF-8")).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "no sub app for " + url + ": HTTP " + connection.getResponseCode());
                return false;
            }
            JSONObject subApp = new JSONObject(read(connection.getInputStream()));
            // The files go to files/light_component/TYPE/ID/CREATE_TIME. LightAppFactory takes the
            // folder with the largest number there as the component's newest version.
            File root = new File(Path.getPath(this, subApp.getString("component_id"), type,
                    LightComponent.Location.DATA, subApp.getLong("create_time")));
            JSONObject files = subApp.getJSONObject("files");
            for (Iterator<String> names = files.keys(); names.hasNext(); ) {
                String name = names.next();
                File file = new File(root, name);
                // Each name must resolve under the root; a name such as ../x ends the download
                // with an IOException and a false result.
                if (!file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
                    throw new IOException("file outside the component folder: " + name);
                }
                // A name may hold folders, as in js/index.bundle, and these are made first.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // Each value in files is the text of that file, written as UTF-8.
                    out.write(files.getString(name).getBytes(StandardCharsets.UTF_8));
                }
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "download of the sub app for " + url + " failed", e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // InputStream.read returns -1 at the end of the stream, which stops the loop.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Ends the page's bind of the service (once; later calls do nothing). */
    public static void unBindUpdateRequest(Context context, ServiceConnection connection) {
        try {
            // Unbinding a connection that is not bound throws IllegalArgumentException, which is
            // only logged.
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "already unbound");
        }
    }
}
