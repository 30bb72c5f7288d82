/*
 * Carries the SDK's two server calls over HttpURLConnection: fetching the app's config and posting
 * a batch of collected records. Both go through request, which returns the answer body only on a
 * 2xx status. The public methods log and turn that null, or any IOException or JSONException, into
 * a null config or false, so callers don't see those exceptions.
 */
package com.nd.cloudatlas.network;

import com.nd.cloudatlas.CloudAtlasImpl;
import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.DataItem;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.Constant;
import com.nd.cloudatlas.utils.DeviceInfoResolver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The requests over HttpURLConnection: the config from CONFIG_HOST + "/config", the collected data
 * (JSON) posted to HOST + "/upload".
 */
public class LegacyNetworkImpl implements INetwork {

    /**
     * This is in milliseconds; request uses it as both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    @Override
    public ServeConfig getServeConfig() {
        try {
            String appKey = CloudAtlasImpl.getAppKey();
            // A null app key is sent as an empty value, since URLEncoder would fail on null.
            String text = request("GET", Constant.CONFIG_HOST + "/config?app_key="
                    + URLEncoder.encode(appKey == null ? "" : appKey, "UTF-8"), null);
            // Parsing and reprinting the text makes a non-object answer fail here with
            // JSONException, so only a JSON object becomes a config.
            return text == null ? null : new ServeConfig(new JSONObject(text).toString());
        } catch (IOException | JSONException e) {
            LogProxy.e("getServeConfig failed", e);
            return null;
        }
    }

    @Override
    public boolean sendCollectedData(CollectedData collectedData) {
        try {
            JSONObject body = new JSONObject();
            // JSONObject.put drops the key when the value is null, so a missing app key or device
            // id leaves that field out of the body.
            body.put("app_key", CloudAtlasImpl.getAppKey());
            body.put("device_id", DeviceInfoResolver.getDeviceId());
            body.put("sdk_ver", Constant.SDK_VER);
            body.put("sessions", toArray(collectedData.getSessionList()));
            body.put("events", toArray(collectedData.getEventList()));
            body.put("errors", toArray(collectedData.getErrorList()));
            body.put("devices", toArray(collectedData.getDeviceList()));
            return request("POST", Constant.HOST + "/upload", body.toString()) != null;
        } catch (IOException | JSONException e) {
            LogProxy.e("sendCollectedData failed", e);
            return false;
        }
    }

    /**
     * Each record becomes a copy of its values, under the same names as its table's columns.
     */
    private static JSONArray toArray(List<? extends DataItem> items) {
        JSONArray array = new JSONArray();
        for (DataItem item : items) {
            array.put(item.transformToJSONObject());
        }
        return array;
    }

    /** The answer's body when the server answers 2xx, else null. */
    private static String request(String method, String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Integer division keeps the class of the status. 200 or 204 give 2 and pass; 304
            // gives 3 and ends the request with null.
            if (code / 100 != 2) {
                LogProxy.w(method + " " + url + " answered " + code);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until the stream gives no more bytes, then decodes the whole body as UTF-8.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return text.toString("UTF-8");
        } finally {
            // Runs even when an exception is thrown, so the connection is released.
            connection.disconnect();
        }
    }
}
