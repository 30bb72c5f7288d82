/*
 * Produces a stable per-install device ID and a snapshot of device properties, and tracks whether
 * that snapshot differs from the one last saved in SharedPreferences. resolveDeviceInfo first
 * settles the ID by migrating it from the old preferences file, reading it, or hashing Build
 * fields, ANDROID_ID and the serial. It then compares a freshly gathered snapshot with the stored
 * JSON and raises the changed flag. Callers read isDeviceInfoChanged and getDeviceInfo, and
 * resetDeviceInfo saves the current snapshot and clears the flag. All state is static, and
 * setContext must run before resolveDeviceInfo because the battery lookup uses the stored context,
 * not the argument.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.nd.cloudatlas.data.DeviceInfo;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoResolver {

    /**
     * Set only through setContext and read by getCurrBattery, so it must be set before
     * resolveDeviceInfo or getCurrBattery is called.
     */
    private static Context context;

    private static final String NAME = "cloud_atlas_const";
    private static final String NAME_OLD = "cloud_atlas";
    private static final String KEY_DEVICE_INFO = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Null until resolveDeviceInfo runs.
     */
    private static String deviceId;

    private static DeviceInfo sDeviceInfo = new DeviceInfo();
    /**
     * True when the gathered snapshot has replaced the stored one; cleared only by
     * resetDeviceInfo.
     */
    private static boolean sHasDeviceInfoChanged = false;

    private DeviceInfoResolver(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setContext(Context context) {
        DeviceInfoResolver.context = context;
    }

    public static boolean isDeviceInfoChanged() {
        return sHasDeviceInfoChanged;
    }

    public static DeviceInfo getDeviceInfo() {
        return sDeviceInfo;
    }

    /**
     * Returns true only when the old file held an ID, which is then removed there and written to
     * the new file. It always assigns deviceId, leaving it null when nothing was found so that the
     * caller falls back to the new file.
     */
    private static boolean moveFromOldToNew(Context context) {
        boolean moved = false;
        SharedPreferences sp = context.getSharedPreferences(NAME_OLD, Context.MODE_PRIVATE);
        deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (deviceId != null) {
            sp.edit().remove(KEY_DEVICE_ID).commit();
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_DEVICE_ID, deviceId).commit();
            moved = true;
        }

        return moved;
    }

    public static void resolveDeviceInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (!moveFromOldToNew(context)) {
            deviceId = sp.getString(KEY_DEVICE_ID, null);
            if (deviceId == null) {
                // Generated once and committed, so later launches read the same value instead of
                // recomputing it.
                deviceId = calculateUniqueDeviceId(context);
                sp.edit().putString(KEY_DEVICE_ID, deviceId).commit();
            }
        }

        DeviceInfo currentDeviceInfo = getAndroidDeviceInfo(context);
        String deviceInfoStr = sp.getString(KEY_DEVICE_INFO, null);
        if (deviceInfoStr != null) {
            try {
                sDeviceInfo.createFromJSONObject(new JSONObject(deviceInfoStr));
                // 如果比较前后两个deviceInfo不同
                // 或者以前的deviceInfo的channelId是null，但是这次的deviceInfo的channelId不是null
                if(!sDeviceInfo.equals(currentDeviceInfo)
                        || (sDeviceInfo.getChannelId() == null && currentDeviceInfo.getChannelId() != null)) {
                    sDeviceInfo = currentDeviceInfo;
                    sHasDeviceInfoChanged = true;
                }
            } catch (JSONException e) {
                LogProxy.e("Find invalid deviceInfo data", e);
                sDeviceInfo = currentDeviceInfo;
                sHasDeviceInfoChanged = true;
            }
        } else {
            sDeviceInfo = currentDeviceInfo;
            sHasDeviceInfoChanged = true;
        }
    }

    /**
     * Commits the current snapshot as JSON, which becomes the baseline for the next
     * resolveDeviceInfo comparison, then clears the changed flag.
     */
    public static void resetDeviceInfo(Context context) {
        if (sDeviceInfo != null) {
            SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_DEVICE_INFO, sDeviceInfo.transformToJSONObject().toString());
            editor.commit();
        }

        sHasDeviceInfoChanged = false;
    }

    /**
     * Concatenates the digit string, ANDROID_ID and Build.SERIAL and hashes the result. String
     * concatenation turns a null ANDROID_ID or serial into the text "null".
     */
    private static String calculateUniqueDeviceId(Context context) {
        // 通过Build的一些信息生成DeviceId
        String deviceInfoId = calculateDeviceInfoId();
        // Settings.Secure.ANDROID_ID(64位）
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Build.SERIAL
        String serialId = Build.SERIAL;
        // 组合deviceId
        String mixId = deviceInfoId + androidId + serialId;
        // 对组合后的ID进行MD5运算
        return toMd5(mixId);
    }

    private static String toMd5(String mixId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(mixId.getBytes(), 0, mixId.length());
            byte[] md5Bytes = digest.digest();
            // convert the byte to hex format
            StringBuilder uniqueId = new StringBuilder();
            for (int i = 0; i < md5Bytes.length; i++) {
                int byteValue = md5Bytes[i] & 0xff;
                // Pads values below 0x10 so each byte always yields two hex characters. For
                // example, 0x0a becomes "0a" rather than "a", which keeps the ID at 32 characters
                // after upper-casing.
                if (byteValue <= 0xf) {
                    uniqueId.append("0");
                }
                uniqueId.append(Integer.toHexString(byteValue));
            }

            mixId = uniqueId.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            LogProxy.w(e.getMessage());
        }

        return mixId;
    }

    // 由Build各字段长度的个位数拼接而成
    private static String calculateDeviceInfoId() {
        // Yields "35" followed by one digit for each of the 13 Build fields, 15 characters in all.
        StringBuilder sb = new StringBuilder("35");
        appendDeviceInfo(sb, Build.BOARD);
        appendDeviceInfo(sb, Build.BRAND);
        appendDeviceInfo(sb, Build.CPU_ABI);
        appendDeviceInfo(sb, Build.DEVICE);
        appendDeviceInfo(sb, Build.DISPLAY);
        appendDeviceInfo(sb, Build.HOST);
        appendDeviceInfo(sb, Build.ID);
        appendDeviceInfo(sb, Build.MANUFACTURER);
        appendDeviceInfo(sb, Build.MODEL);
        appendDeviceInfo(sb, Build.PRODUCT);
        appendDeviceInfo(sb, Build.TAGS);
        appendDeviceInfo(sb, Build.TYPE);
        appendDeviceInfo(sb, Build.USER);

        return sb.toString();
    }

    private static void appendDeviceInfo(StringBuilder sb, String info) {
        if (info != null) {
            // Only the last digit of the length is kept: a 7-character brand adds "7" and a
            // 12-character one adds "2". A null field adds "0".
            sb.append(info.length() % 10);
        } else {
            sb.append("0");
        }
    }

    private static DeviceInfo getAndroidDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();

        deviceInfo.setModel(Build.MODEL);

        // Both stay 0 when no WindowManager is available.
        int width = 0;
        int height = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            final Point mReusablePoint = new Point();
            wm.getDefaultDisplay().getSize(mReusablePoint);

            width = mReusablePoint.x;
            height = mReusablePoint.y;
        }
        deviceInfo.setScreenHeight(height);
        deviceInfo.setScreenWidth(width);

        deviceInfo.setSystemVersion(Build.VERSION.RELEASE);
        deviceInfo.setValidSince(System.currentTimeMillis());
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        deviceInfo.setChannelId(AppInfoResolver.getChannelId(context));
        deviceInfo.setCarrier(SystemInfoUtil.getSimOperatorName(context));
        deviceInfo.setLang(Locale.getDefault().getLanguage());

        String[] cpuInfo = CpuInfoResolver.getCpuInfo();
        // The CPU name is set only when exactly two entries come back, and it takes the first;
        // otherwise it stays unset.
        if (cpuInfo != null && cpuInfo.length == 2) {
            deviceInfo.setCpu(cpuInfo[0]);
        }
        deviceInfo.setCpuFrequency(CpuInfoResolver.getCurCPUFreq());
        deviceInfo.setCpuCoreNumber(CpuInfoResolver.getNumberOfCPUCores());

        deviceInfo.setRam(MemoryInfoResolver.getTotalMemory(context));
        deviceInfo.setRemainRam(MemoryInfoResolver.getAvailMemory());
        deviceInfo.setCapacity(MemoryInfoResolver.getSDTotalSize(context));

        deviceInfo.setNetwork(SystemInfoUtil.getNetworkTypeName(context));
        deviceInfo.setCurBattery(getCurrBattery());

        return deviceInfo;
    }


    public static int getCurrBattery() {
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing. The raw EXTRA_LEVEL value is returned, or 0 when the extra
        // is missing.
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        return level;
    }
}
