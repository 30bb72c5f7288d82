package com.nd.cloudatlas.debug;

/**
 * Whether the SDK runs in debug mode, where its errors are thrown instead of only logged.
 */
public final class DebugHelper {

    /**
     * Off by default; setDebugMode changes it for the whole process.
     */
    private static boolean sDebugMode = false;

    private DebugHelper() {
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }
}
