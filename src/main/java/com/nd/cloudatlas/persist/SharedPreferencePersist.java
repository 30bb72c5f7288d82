/*
 * Stores each IPersist slot as one string entry in a single private SharedPreferences file, under
 * a fixed key constant per slot. The public methods only choose a key and pass it to three private
 * helpers. Every save, delete and reset writes with commit, so the change is on disk before the
 * call returns. Reads return null when the key is absent.
 */
package com.nd.cloudatlas.persist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A class used for persist data.
 * <p>
 * Use SharedPreferences to persist data.
 */
@SuppressLint("ApplySharedPref")
public final class SharedPreferencePersist implements IPersist {
    // A name of SharedPreferences.
    private static final String NAME = "cloud_atlas";

    private static final String DATA_CURRENT_DATA = "current";

    private static final String KEY_PENDING_DATA = "pending";

    private static final String KEY_SENDING_DATA = "sending";


    private static final String KEY_SERVE_CONFIG = "serve_config";
    private static final String KEY_CURRENT_ENV = "current_env";
    private static final String KEY_SDK_VER = "sdk_ver";

    /**
     * Opened once in the constructor and shared by all methods, so every key lives in the one file
     * named by NAME.
     */
    private final SharedPreferences mSharedPreferences;

    /**
     * Constructor.
     *
     * @param context application context.
     */
    public SharedPreferencePersist(Context context) {
        // MODE_PRIVATE limits the file to the calling app.
        mSharedPreferences = context.getSharedPreferences(NAME, Context
                .MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void saveSdkVersion(String version) {
        saveData(KEY_SDK_VER, version);
    }

    @Override
    public String querySdkVersion() {
        return queryData(KEY_SDK_VER);
    }

    @Override
    public void reset() {
        // Clears every key in the file, including server config, environment and SDK version, not
        // only the deprecated data slots.
        mSharedPreferences.edit().clear().commit();
    }

    @Override
    public void saveCurrentData(String data) {
        saveData(DATA_CURRENT_DATA, data);
    }

    @Override
    public String queryCurrentData() {
        return queryData(DATA_CURRENT_DATA);
    }

    @Override
    public void deleteCurrentData() {
        deleteData(DATA_CURRENT_DATA);
    }

    @Override
    public void savePendingData(String data) {
        saveData(KEY_PENDING_DATA, data);
    }

    @Override
    public String queryPendingData() {
        return queryData(KEY_PENDING_DATA);
    }

    @Override
    public void deletePendingData() {
        deleteData(KEY_PENDING_DATA);
    }

    @Override
    public void saveSendingData(String data) {
        saveData(KEY_SENDING_DATA, data);
    }

    @Override
    public String querySendingData() {
        return queryData(KEY_SENDING_DATA);
    }

    @Override
    public void deleteSendingData() {
        deleteData(KEY_SENDING_DATA);
    }

    @Override
    public void saveCurrentEnv(String env) {
        saveData(KEY_CURRENT_ENV, env);
    }

    @Override
    public String queryCurrentEnv() {
        return queryData(KEY_CURRENT_ENV);
    }

    @Override
    public void deleteCurrentEnv() {
        deleteData(KEY_CURRENT_ENV);
    }

    /**
     * Left empty because each write already commits synchronously, so nothing is buffered.
     */
    @Override
    public void forceSave() {
        //nothing
    }

    /**
     * Logs the key and the full value before writing. A null data is treated by SharedPreferences
     * the same as removing the key.
     */
    private void saveData(String key, String data) {
        LogProxy.d("持久化数据到sp文件:" + NAME + ", key = " + key + ", value = " + data);
        mSharedPreferences.edit().putString(key, data).commit();//立即保存
    }

    /**
     * With a null default, a missing or deleted key yields null. A non-string value stored under
     * the key would throw ClassCastException.
     */
    private String queryData(String key) {
        return mSharedPreferences.getString(key, null);
    }

    private void deleteData(String key) {
        mSharedPreferences.edit().remove(key).commit();
    }

    @Override
    public void saveServeConfig(String data) {
        saveData(KEY_SERVE_CONFIG, data);
    }

    @Override
    public String queryServeConfig() {
        return queryData(KEY_SERVE_CONFIG);
    }

    @Override
    public void deleteServeConfig() {
        deleteData(KEY_SERVE_CONFIG);
    }

}
