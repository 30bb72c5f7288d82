/*
 * Holds the SDK's state in static fields set by init. Each session change, page view, event and
 * crash is recorded as a DataItem through save, which stores it and has CollectedDataUploader send
 * at once when the stored count reaches the flush bulk size. Session records carry the current
 * session id and the signed-in user id; onResume renews the session id after more than
 * SESSION_TIMEOUT since the last pause. Recording returns without storing while sContext is null,
 * and page views need onPageStart and onPageEnd paired by name. Every call to save runs under the
 * class lock.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.nd.cloudatlas.data.DataItem;
import com.nd.cloudatlas.data.Error;
import com.nd.cloudatlas.data.Event;
import com.nd.cloudatlas.data.SessionStatus;
import com.nd.cloudatlas.debug.DebugHelper;
import com.nd.cloudatlas.log.LogProxy;
import com.nd.cloudatlas.utils.AppInfoResolver;
import com.nd.cloudatlas.utils.DeviceInfoResolver;
import com.nd.cloudatlas.utils.ExceptionReporter;
import com.nd.cloudatlas.utils.MemoryInfoResolver;
import com.nd.cloudatlas.utils.SystemInfoUtil;
import com.nd.cloudatlas.utils.VersionUpdater;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's entry: records sessions (activity resume and pause, sign-in and sign-off), pages,
 * events and crashes into the store, and has CollectedDataUploader send them after start-up, at
 * the flush interval and whenever flushBulkSize records wait. Calls made before init are ignored.
 */
public final class CloudAtlasImpl {

    /** The event id of a page view; its attributes hold the page and the time spent on it. */
    static final String EVENT_ID_PAGE = "ca_page";

    /** A resume after this long in the background starts a new session. */
    private static final long SESSION_TIMEOUT = 30 * 1000L;

    private static Context sContext;
    private static String sAppKey;
    private static String sAppVer;
    /**
     * The number of stored records that triggers an immediate upload; init replaces this default.
     */
    private static int sFlushBulkSize = 100;
    private static String sSessionId;
    /**
     * Zero until the first pause, so the first resume never starts a new session.
     */
    private static long sLastPauseTime;
    private static String sUserId;
    private static boolean sRegistered;
    private static boolean sActivityDurationTrack = true;
    /**
     * Start times keyed by page name; a second onPageStart for the same name overwrites the first,
     * and onPageEnd removes the entry.
     */
    private static final Map<String, Long> sPageStartTimes = new HashMap<String, Long>();

    private CloudAtlasImpl() {
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static synchronized void init(Context context, String appKey, int flushBulkSize, int flushIntervalMillis,
                                         boolean debugMode) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
        sFlushBulkSize = flushBulkSize;
        DebugHelper.setDebugMode(debugMode);
        sAppVer = AppInfoResolver.getVersionName(sContext);
        sSessionId = UUID.randomUUID().toString();
        CollectedDataPersister.init(sContext);
        DeviceInfoResolver.setContext(sContext);
        DeviceInfoResolver.resolveDeviceInfo(sContext);
        // Uses the persister set up just above.
        VersionUpdater.updateIfNeeded(CollectedDataPersister.getPersist());
        // Stores the device info only when the resolver reports a change.
        if (DeviceInfoResolver.isDeviceInfoChanged()) {
            save(DeviceInfoResolver.getDeviceInfo());
            DeviceInfoResolver.resetDeviceInfo(sContext);
        }
        CollectedDataUploader.init();
        // A positive interval uploads periodically; zero or a negative interval uploads only on
        // start.
        CollectedDataUploader.setUploadStrategy(flushIntervalMillis > 0
                ? UploadStrategy.UPLOAD_BY_INTERVAL : UploadStrategy.UPLOAD_ON_START);
        CollectedDataUploader.requestServeConfig();
        CollectedDataUploader.uploadByStrategyAfterInit(flushIntervalMillis);
        LogProxy.d("CloudAtlas init, appKey = " + appKey);
    }

    public static void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        ExceptionReporter.setErrorCallback(errorCallback);
    }

    public static void setLogEnabled(boolean enabled) {
        LogProxy.setIsLogEnabled(enabled);
    }

    /** Whether activities are recorded as pages by themselves. */
    public static void openActivityDurationTrack(boolean enabled) {
        sActivityDurationTrack = enabled;
    }

    /** Records the crashes of the app's threads, then hands them on to the handler set before. */
    public static synchronized void addExceptionHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips wrapping when a CrashHandler is already installed, so repeated calls do not chain
        // handlers.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    public static synchronized void onResume(Activity activity) {
        if (sContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a pause at 10 000 ms and a resume at 45 000 ms are 35 s apart, which is over 30
        // s, so a new session id is made before the resume is saved.
        if (sLastPauseTime > 0 && now - sLastPauseTime > SESSION_TIMEOUT) {
            sSessionId = UUID.randomUUID().toString();
        }
        // The session record gets the full class name, while the page below uses the simple name.
        saveSession(SessionStatus.STATUS_RESUME, activity.getClass().getName());
        if (sActivityDurationTrack) {
            onPageStart(activity.getClass().getSimpleName());
        }
    }

    public static synchronized void onPause(Activity activity) {
        if (sContext == null) {
            return;
        }
        // The page ends before the pause record, and the pause time is taken for the next resume's
        // timeout check.
        if (sActivityDurationTrack) {
            onPageEnd(activity.getClass().getSimpleName());
        }
        sLastPauseTime = System.currentTimeMillis();
        saveSession(SessionStatus.STATUS_PAUSE, activity.getClass().getName());
    }

    public static synchronized void onPageStart(String pageName) {
        sPageStartTimes.put(pageName, System.currentTimeMillis());
    }

    /** Records the page's view, with the time since its start; a page that did not start is skipped. */
    public static synchronized void onPageEnd(String pageName) {
        Long start = sPageStartTimes.remove(pageName);
        if (start == null) {
            LogProxy.w("onPageEnd without onPageStart: " + pageName);
            return;
        }
        Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("page", pageName);
        // In milliseconds; e.g. a start at 1 000 and an end at 4 500 record 3 500.
        attributes.put("duration", System.currentTimeMillis() - start);
        saveEvent(EVENT_ID_PAGE, attributes, null);
    }

    public static void onEvent(String eventId) {
        saveEvent(eventId, null, null);
    }

    public static void onEvent(String eventId, Map<String, String> attributes) {
        saveEvent(eventId, attributes, null);
    }

    public static void onEvent(String eventId, Map<String, String> attributes, int number) {
        saveEvent(eventId, attributes, number);
    }

    /** The next sign-in is that of a user who has just registered. */
    public static synchronized void onRegister() {
        sRegistered = true;
    }

    public static synchronized void onProfileSignIn(String userId) {
        sUserId = userId;
        // The sign-in record carries the new user id and the registered flag, which is cleared
        // only after saving.
        saveSession(SessionStatus.STATUS_SIGN_IN, null);
        sRegistered = false;
    }

    public static synchronized void onProfileSignOff() {
        // Saved before the user id is cleared, so the sign-off record still names the user.
        saveSession(SessionStatus.STATUS_SIGN_OFF, null);
        sUserId = null;
    }

    private static synchronized void saveEvent(String eventId, Map<String, ?> attributes, Integer number) {
        if (sContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Attributes are stored as a JSON object string; no attributes store null.
        String value = attributes == null ? null : new JSONObject(attributes).toString();
        save(new Event(eventId, sUserId, sAppVer, now, format(now), value, number));
    }

    private static void saveSession(int status, String activityName) {
        if (sContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        save(new SessionStatus(sSessionId, status, sUserId, sAppVer, sRegistered, now, format(now),
                SystemInfoUtil.getNetworkTypeName(sContext), DeviceInfoResolver.getCurrBattery(),
                MemoryInfoResolver.getAvailMemory(), activityName));
    }

    /** Stores the record; sends what waits once there are flushBulkSize records. */
    private static void save(DataItem item) {
        CollectedDataPersister.save(item);
        // Example: with a bulk size of 100, the save that brings the stored count to 100 triggers
        // an upload.
        if (CollectedDataPersister.count() >= sFlushBulkSize) {
            CollectedDataUploader.uploadRightNow();
        }
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    private static class CrashHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler mPrevious;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            mPrevious = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // A RuntimeException while recording is logged, so the previous handler still gets the
            // crash.
            try {
                synchronized (CloudAtlasImpl.class) {
                    // A crash before init is passed on without being recorded.
                    if (sContext != null) {
                        long now = System.currentTimeMillis();
                        save(new Error(Error.TYPE_CRASH, sAppVer, now, format(now), String.valueOf(throwable),
                                Log.getStackTraceString(throwable)));
                    }
                }
            } catch (RuntimeException e) {
                LogProxy.e("crash not recorded", e);
            }
            // Null when there was no default handler before addExceptionHandler.
            if (mPrevious != null) {
                mPrevious.uncaughtException(thread, throwable);
            }
        }
    }
}
