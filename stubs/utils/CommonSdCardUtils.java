// Stand-in for the maker's social common utils (top-level utils package): whether external
// storage is mounted.
package utils;

import android.os.Environment;

public final class CommonSdCardUtils {

    private CommonSdCardUtils() {
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
