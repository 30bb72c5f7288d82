// Stand-in for the smartcan commons logger: writes through android.util.Log at or above a settable level.
package com.nd.smartcan.commons.util.logger;

import android.util.Log;

public class Logger {

    private static int sLevel = Log.DEBUG;

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /** The same, the class's simple name as the tag. */
    public static void w(Class<?> tag, String msg) {
        print(Log.WARN, tag.getSimpleName(), msg);
    }

    public static void d(Class<?> tag, String msg) {
        print(Log.DEBUG, tag.getSimpleName(), msg);
    }

    public static void e(Class<?> tag, String msg) {
        print(Log.ERROR, tag.getSimpleName(), msg);
    }

    public static void write(int level, String tag, String msg) {
        print(level, tag, msg);
    }

    private static void print(int level, String tag, String msg) {
        if (level >= sLevel) {
            Log.println(level, tag, String.valueOf(msg));
        }
    }
}
