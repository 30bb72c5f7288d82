package com.nd.cloudatlas.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The processor: its name (from /proc/cpuinfo), current frequency and number of cores.
 */
public final class CpuInfoResolver {

    private CpuInfoResolver() {
    }

    /** The processor's name and its instruction set; null when the name can't be read. */
    public static String[] getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                // Lines without a colon get an empty key and are skipped.
                String key = colon < 0 ? "" : line.substring(0, colon).trim();
                // The first matching line wins; x86 kernels list "model name", ARM ones
                // "Processor" or "Hardware".
                if (key.equals("model name") || key.equals("Hardware") || key.equals("Processor")) {
                    // The second element is the primary ABI, e.g. "arm64-v8a".
                    return new String[]{line.substring(colon + 1).trim(), Build.CPU_ABI};
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** In kHz; 0 when it can't be read. */
    public static int getCurCPUFreq() {
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            // A missing line (null, so NullPointerException) or a non-number falls into
            // RuntimeException and gives 0.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static int getNumberOfCPUCores() {
        // Processors available to the VM now; this can be fewer than the device's cores.
        return Runtime.getRuntime().availableProcessors();
    }
}
