// Stand-in for the maker's analytics hook (top-level utils package): its analytics server can't
// be had, so events and page sessions go to the log.
package utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventAspect {
    private static final String TAG = "EventAspect";

    private EventAspect() {
    }

    public static void statisticsEvent(Context context, String eventId, Map params) {
        Log.d(TAG, "event " + eventId + (params == null ? "" : " " + params));
    }

    public static void beginSession(Context context) {
        Log.d(TAG, "begin " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        Log.d(TAG, "end " + context.getClass().getSimpleName());
    }
}
