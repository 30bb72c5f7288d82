/*
 * Reads total RAM from ActivityManager, free RAM from /proc/meminfo and external storage size from
 * StatFs. Each value becomes whole megabytes written as text like "3072MB", or null when its
 * source can't be read.
 */
package com.nd.cloudatlas.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Memory and storage sizes, in MB.
 */
public final class MemoryInfoResolver {

    /**
     * This is 1,048,576 bytes. Dividing by it truncates, so 1.5 MB shows as 1MB.
     */
    private static final long MB = 1024 * 1024;

    private MemoryInfoResolver() {
    }

    public static String getTotalMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem / MB + "MB";
    }

    /** The memory still free (MemAvailable of /proc/meminfo); null when it can't be read. */
    public static String getAvailMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemAvailable:")) {
                    // Stripping every non-digit leaves the kB figure: "MemAvailable:  2048000 kB"
                    // gives 2048000, then 2000MB.
                    long kb = Long.parseLong(line.replaceAll("\\D", ""));
                    return kb / 1024 + "MB";
                }
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String getSDTotalSize(Context context) {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Both factors are long, so the product of block count and block size doesn't overflow
            // for storage past 2 GB.
            return stat.getBlockCountLong() * stat.getBlockSizeLong() / MB + "MB";
        } catch (RuntimeException e) {
            return null;
        }
    }
}
